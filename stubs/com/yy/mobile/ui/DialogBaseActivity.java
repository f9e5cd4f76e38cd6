// Stand-in for the host app's DialogBaseActivity: an MVP activity whose presenter comes from @DelegateBind.
package com.yy.mobile.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public abstract class DialogBaseActivity<P extends MvpPresenter<V>, V extends MvpView> extends FragmentActivity
        implements MvpView {

    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        DelegateBind bind = findDelegateBind();
        if (bind != null) {
            try {
                mPresenter = (P) bind.presenter().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create presenter " + bind.presenter().getName(), e);
            }
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /** The annotation is not inherited, so the class and each superclass are checked in turn. */
    private DelegateBind findDelegateBind() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            DelegateBind bind = c.getAnnotation(DelegateBind.class);
            if (bind != null) {
                return bind;
            }
        }
        return null;
    }
}

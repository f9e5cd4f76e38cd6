// Stand-in for the host app's MVP presenter base: holds the attached view.
package com.yy.mobile.mvp;

import android.content.Intent;

public class MvpPresenter<V extends MvpView> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    /** Does nothing here; subclasses override it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

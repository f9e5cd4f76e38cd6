// Stand-in for the sniper framework's Darts: one registry entry that hands out an implementation instance.
package com.yy.android.sniper.api.darts;

public class Darts {

    public interface InnerClass {
        Object getImplInstance();
    }

    private final boolean mSingleton;
    private final InnerClass mInner;

    public Darts(boolean singleton, InnerClass inner) {
        mSingleton = singleton;
        mInner = inner;
    }

    public Object getImplInstance() {
        return mInner.getImplInstance();
    }
}

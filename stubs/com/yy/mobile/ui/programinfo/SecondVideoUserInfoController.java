// Stand-in for the host app's SecondVideoUserInfoController: the default second video user info controller.
package com.yy.mobile.ui.programinfo;

import androidx.fragment.app.FragmentManager;

public class SecondVideoUserInfoController implements ISecondVideoUserInfoController {

    private FragmentManager mFragmentManager;

    public SecondVideoUserInfoController(FragmentManager fm) {
        mFragmentManager = fm;
    }

    @Override
    public void release() {
        mFragmentManager = null;
    }
}

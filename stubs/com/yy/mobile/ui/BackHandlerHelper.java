// Stand-in for the host app's BackHandlerHelper: lets the fragment back stack take a back press.
package com.yy.mobile.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class BackHandlerHelper {

    private BackHandlerHelper() {
    }

    /** Pops the back stack and returns true when it has entries; otherwise returns false. */
    public static boolean handleBackPress(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }
}

// Stand-in for the host app's SingleToastUtil: shows one toast at a time.
package com.yy.mobile.ui.utils;

import android.widget.Toast;

import com.yy.mobile.host.StandInHostApp;

public class SingleToastUtil {

    private static Toast sToast;

    private SingleToastUtil() {
    }

    /** Cancels the previous toast, if any, and shows the text. */
    public static synchronized void showToast(String text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(StandInHostApp.getInstance(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}

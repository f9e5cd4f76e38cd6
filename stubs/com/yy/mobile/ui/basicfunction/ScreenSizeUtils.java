// Stand-in for the host app's ScreenSizeUtils: screen size helpers.
package com.yy.mobile.ui.basicfunction;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenSizeUtils {

    private ScreenSizeUtils() {
    }

    /** Height of the default display in pixels, system bars included. */
    public static int getWindowHeightIncludeBars(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }
}

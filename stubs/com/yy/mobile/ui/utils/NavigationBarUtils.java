// Stand-in for the host app's NavigationBarUtils: navigation bar queries.
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.content.res.Resources;

public class NavigationBarUtils {

    private NavigationBarUtils() {
    }

    /** Reads the framework bool "config_showNavigationBar"; false when it is absent or there is no context. */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        if (context == null) {
            return false;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }
}

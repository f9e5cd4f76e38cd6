// Stand-in for the host app's CommonPref: shared preferences named "CommonPref".
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.host.StandInHostApp;

/**
 * Reads and writes longs in the app's private "CommonPref" preferences, fetched from the host app
 * on each call.
 */
public class CommonPref {
    private static final CommonPref sInstance = new CommonPref();

    private CommonPref() {
    }

    public static CommonPref instance() {
        return sInstance;
    }

    private SharedPreferences pref() {
        return StandInHostApp.getInstance().getSharedPreferences("CommonPref", Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        pref().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return pref().getLong(key, defaultValue);
    }
}

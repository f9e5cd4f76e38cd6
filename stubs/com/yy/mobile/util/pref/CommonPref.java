// Stand-in for the host app's CommonPref: shared preferences named "CommonPref".
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.host.StandInHostApp;

public class CommonPref {

    private static CommonPref sInstance;

    private final SharedPreferences mPref;

    private CommonPref(SharedPreferences pref) {
        mPref = pref;
    }

    public static synchronized CommonPref instance() {
        if (sInstance == null) {
            sInstance = new CommonPref(
                    StandInHostApp.getInstance().getSharedPreferences("CommonPref", Context.MODE_PRIVATE));
        }
        return sInstance;
    }

    public void putLong(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return mPref.getLong(key, defaultValue);
    }
}

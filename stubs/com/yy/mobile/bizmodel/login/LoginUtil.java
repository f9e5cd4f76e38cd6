// Stand-in for the host app's LoginUtil: the logged-in user's uid, set by the host.
package com.yy.mobile.bizmodel.login;

public class LoginUtil {

    private static volatile long sUid;

    private LoginUtil() {
    }

    public static long getUid() {
        return sUid;
    }

    public static void setUid(long uid) {
        sUid = uid;
    }
}

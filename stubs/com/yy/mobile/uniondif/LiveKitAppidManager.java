// Stand-in for the host app's LiveKitAppidManager: the live kit app id, set by the host.
package com.yy.mobile.uniondif;

public class LiveKitAppidManager {

    private static volatile int sLiveKitAppid;

    private LiveKitAppidManager() {
    }

    public static int getLiveKitAppid() {
        return sLiveKitAppid;
    }

    public static void setLiveKitAppid(int appid) {
        sLiveKitAppid = appid;
    }
}

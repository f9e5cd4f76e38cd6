// Stand-in for the host app's YYTaskExecutor: posts work to the main thread.
package com.yy.mobile.util.taskexecutor;

import android.os.Handler;
import android.os.Looper;

public class YYTaskExecutor {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private YYTaskExecutor() {
    }

    public static void postToMainThread(Runnable r) {
        sMainHandler.post(r);
    }
}

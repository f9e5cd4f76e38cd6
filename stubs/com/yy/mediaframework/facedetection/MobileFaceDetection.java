// Stand-in for the media framework's face detection library: a detector that is ready once made, until released.
package com.yy.mediaframework.facedetection;

import android.content.Context;

import java.util.Objects;

public class MobileFaceDetection {
    private volatile boolean initialized;

    public MobileFaceDetection(Context context) {
        Objects.requireNonNull(context, "context");
        initialized = true;
    }

    /** True from construction until release(). */
    public boolean isInitialized() {
        return initialized;
    }

    public void release() {
        initialized = false;
    }
}

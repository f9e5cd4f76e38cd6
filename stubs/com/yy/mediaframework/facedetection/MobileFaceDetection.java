// Stand-in for the media framework's face detection library: a plain stand-in; the flavor's
// detector makes one for the app's context.
package com.yy.mediaframework.facedetection;

import android.content.Context;

public class MobileFaceDetection {
    private final Context context;

    public MobileFaceDetection(Context context) {
        this.context = context;
    }
}

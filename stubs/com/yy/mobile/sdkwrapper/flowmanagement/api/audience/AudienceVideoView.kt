// Stand-in for the video SDK wrapper's audience player view: a SurfaceView that tracks play, pause and release.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience

import android.content.Context
import android.view.SurfaceView

class AudienceVideoView(context: Context) : SurfaceView(context) {
    var isPlaying = false
        private set

    var isPaused = false
        private set

    var isReleased = false
        private set

    /** Starts playing; a released view does not play again. */
    fun startPlay() {
        if (!isReleased) {
            isPlaying = true
        }
    }

    fun stopPlay() {
        isPlaying = false
    }

    fun onResume() {
        isPaused = false
    }

    fun onPause() {
        isPaused = true
    }

    /** Stops playing and marks the view released. */
    fun release() {
        stopPlay()
        isReleased = true
    }
}

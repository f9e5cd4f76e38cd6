/*
 * Ties the preview to the activity lifecycle and to the layout modes. resume starts the camera,
 * pause and stop stop it, destroy releases the layout, and the two change methods replace its
 * FrameLayout params. Each lifecycle call checks isReleased first, so calls after release do
 * nothing.
 */
package com.yy.mobile.pluginstartlive.preview

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import com.yy.mobile.pluginstartlive.lianmai.core.lianmaiVideoBox
import com.yy.mobile.util.log.MLog

/**
 * 预览的生命周期和位置：全屏，或连麦时的左半边
 */
class VideoPreviewController(private val previewLayout: VideoPreviewLayout, private val activity: Activity) {

    fun onResume() {
        if (!previewLayout.isReleased()) previewLayout.getCameraPreview()?.startPreview()
    }

    fun onPause() {
        if (!previewLayout.isReleased()) previewLayout.getCameraPreview()?.stopPreview()
    }

    fun onStop() {
        onPause()
    }

    /** Releases the layout once; LiveEnd and onDestroy both come here. */
    fun onDestroy() {
        if (!previewLayout.isReleased()) previewLayout.release()
    }

    fun changePreviewToNormalState() {
        // Fresh params drop any margin and gravity left over from the PK state.
        previewLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    /** The left half, sized as SecondMicVideoComponent sizes the second mic video on the right. */
    fun changePreviewToPKState() {
        // Worked: width 1080 at the fallback 4/3 ratio gives a 540x810 box, pinned top-start and
        // pushed down by topMargin.
        val box = lianmaiVideoBox(activity)
        val params = FrameLayout.LayoutParams(box.width, box.height).apply {
            topMargin = box.topMargin
            gravity = Gravity.START or Gravity.TOP
        }
        MLog.info(TAG, "changePreviewToPKState width=${params.width}, height=${params.height}, top=${params.topMargin}")
        previewLayout.layoutParams = params
    }

    companion object {
        private const val TAG = "VideoPreviewController"
    }
}

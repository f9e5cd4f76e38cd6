/*
 * Controls the other side's AudienceVideoView. toLianMaiMode attaches it to root when it is
 * unattached and starts play, toUnLianMaiMode stops it and detaches it, and release does the same
 * before freeing the view.
 */
package com.yy.mobile.pluginstartlive.lianmai.ui

import android.view.ViewGroup
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView

/**
 * 主播端连麦时另一方的视频：连麦时放进 root 播放，结束时停止并移除
 */
class LianMaiVideoViewForAnchor(private val videoView: AudienceVideoView, private val root: ViewGroup) {

    fun setNeedMixture(need: Boolean) {
        // Sets a flag on the VideoMixtureManager instance, not on this view.
        VideoMixtureManager.getInstance().setVideoNeedMixture(need)
    }

    fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        videoView.setZOrderMediaOverlay(isMediaOverlay)
    }

    fun setZOrderTop(onTop: Boolean) {
        videoView.setZOrderOnTop(onTop)
    }

    fun toLianMaiMode() {
        // The parent check avoids a second addView, which throws when the view already has a
        // parent.
        if (videoView.parent == null) root.addView(videoView)
        videoView.startPlay()
    }

    fun toUnLianMaiMode() {
        videoView.stopPlay()
        root.removeView(videoView)
    }

    fun resume() {
        videoView.onResume()
    }

    fun pause() {
        videoView.onPause()
    }

    fun release() {
        toUnLianMaiMode()
        videoView.release()
    }
}

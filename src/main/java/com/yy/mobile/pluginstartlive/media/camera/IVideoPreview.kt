/*
 * getCameraPreview may return null; VideoPreviewController checks isReleased before each use.
 */
package com.yy.mobile.pluginstartlive.media.camera

/**
 * 承载摄像头预览的视图
 */
interface IVideoPreview {
    fun release()

    fun isReleased(): Boolean

    fun getCameraPreview(): ICameraPreview?

    fun setVisibility(isVisible: Boolean, gone: Boolean)
}

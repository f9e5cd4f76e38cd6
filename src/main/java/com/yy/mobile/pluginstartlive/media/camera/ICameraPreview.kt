package com.yy.mobile.pluginstartlive.media.camera

/**
 * 摄像头预览的控制
 */
interface ICameraPreview {
    val isFrontCamera: Boolean

    fun startPreview()

    fun stopPreview()

    /**
     * CameraPreview keeps the preview running across the switch if it was running.
     */
    fun switchPreviewCamera()

    fun enableMirror(enable: Boolean)

    /** true turns the torch on, false turns the flash off. */
    fun setCameraFlashMode(isFlashOpen: Boolean)

    /** Focuses at the point given as fractions (0..1) of the preview's width and height. */
    fun focus(xRatio: Float, yRatio: Float)
}

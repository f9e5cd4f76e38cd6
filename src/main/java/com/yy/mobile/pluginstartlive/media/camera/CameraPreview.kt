/*
 * Drives one android.hardware.Camera for an IVideoPreview. It adds its own full-size SurfaceView
 * to the preview when the preview is a ViewGroup, registers itself in CameraPreviewInstance, and
 * opens the device lazily on startPreview. switchPreviewCamera closes the device, picks the
 * opposite facing and restarts only if preview was running; flash and mirror are kept in fields so
 * they survive reopening. release closes the device, removes the SurfaceView and clears the global
 * slot only if it still points here.
 */
package com.yy.mobile.pluginstartlive.media.camera

import android.graphics.Rect
import android.hardware.Camera
import android.view.SurfaceView
import android.view.ViewGroup
import com.yy.mobile.util.log.MLog

/**
 * 用系统摄像头（android.hardware.Camera）预览，画面在 IVideoPreview 里的 SurfaceView 上
 */
@Suppress("DEPRECATION")
class CameraPreview(val videoPreview: IVideoPreview) : ICameraPreview {
    private var camera: Camera? = null
    /**
     * Starts on the first front-facing camera, else camera 0, or -1 when the device reports no
     * cameras.
     */
    private var cameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT)
    private var mirror = false
    private var flashOpen = false
    /**
     * Null when videoPreview is not a ViewGroup; the camera then gets a null display holder.
     */
    private val surfaceView = (videoPreview as? ViewGroup)?.let { parent ->
        SurfaceView(parent.context).also {
            parent.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    var isPreviewing = false
        private set

    init {
        // Takes over the global slot without releasing any preview registered before.
        CameraPreviewInstance.curCamera = this
    }

    override val isFrontCamera: Boolean
        get() = facing(cameraId) == Camera.CameraInfo.CAMERA_FACING_FRONT

    override fun startPreview() {
        // A no-op while already previewing, or when there is no camera (-1).
        if (isPreviewing || cameraId < 0) return
        // The device is opened once and reused across stop and start; closeCamera nulls it so the
        // next start reopens it.
        val opened = camera ?: Camera.open(cameraId).also { camera = it }
        opened.setPreviewDisplay(surfaceView?.holder)
        // Flash needs an open device, so a choice made while the camera was closed is applied
        // here.
        applyFlash()
        opened.startPreview()
        isPreviewing = true
        MLog.info(TAG, "startPreview camera=$cameraId")
    }

    override fun stopPreview() {
        camera?.stopPreview()
        isPreviewing = false
    }

    override fun switchPreviewCamera() {
        // Read before closeCamera, which resets isPreviewing to false.
        val wasPreviewing = isPreviewing
        closeCamera()
        // isFrontCamera still reports the old camera here, so this asks for the opposite facing;
        // if none matches, findCamera falls back to 0.
        val other = findCamera(
            if (isFrontCamera) Camera.CameraInfo.CAMERA_FACING_BACK else Camera.CameraInfo.CAMERA_FACING_FRONT
        )
        // findCamera gives -1 only when there are no cameras; cameraId then stays as it was.
        if (other >= 0) cameraId = other
        enableMirror(mirror)
        if (wasPreviewing) startPreview()
        MLog.info(TAG, "switchPreviewCamera front=$isFrontCamera")
    }

    override fun enableMirror(enable: Boolean) {
        mirror = enable
        // Only the on-screen SurfaceView is flipped; the camera parameters are not touched.
        surfaceView?.scaleX = if (enable) -1f else 1f
    }

    override fun setCameraFlashMode(isFlashOpen: Boolean) {
        flashOpen = isFlashOpen
        applyFlash()
    }

    override fun focus(xRatio: Float, yRatio: Float) {
        val opened = camera ?: return
        // Camera areas run from -1000 to 1000 on both axes.
        val x = (xRatio * 2000 - 1000).toInt().coerceIn(-900, 900)
        val y = (yRatio * 2000 - 1000).toInt().coerceIn(-900, 900)
        val params = opened.parameters
        params.focusAreas = listOf(Camera.Area(Rect(x - 100, y - 100, x + 100, y + 100), 1000))
        // getParameters returns a copy, so the change takes effect only once it is written back.
        opened.parameters = params
        opened.autoFocus(null)
        MLog.info(TAG, "focus at ($x, $y)")
    }

    fun release() {
        closeCamera()
        surfaceView?.let { (videoPreview as? ViewGroup)?.removeView(it) }
        // Clears the slot only when no newer CameraPreview has replaced this one.
        if (CameraPreviewInstance.curCamera === this) {
            CameraPreviewInstance.curCamera = null
        }
    }

    private fun applyFlash() {
        val opened = camera ?: return
        val params = opened.parameters
        params.flashMode = if (flashOpen) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
        opened.parameters = params
    }

    private fun closeCamera() {
        stopPreview()
        camera?.release()
        camera = null
    }

    /**
     * Returns -1 for a negative id, which matches no facing constant.
     */
    private fun facing(id: Int): Int =
        if (id < 0) -1 else Camera.CameraInfo().also { Camera.getCameraInfo(id, it) }.facing

    /**
     * Returns the first camera with the wanted facing; otherwise 0 if any camera exists, else -1.
     */
    private fun findCamera(facing: Int): Int =
        (0 until Camera.getNumberOfCameras()).firstOrNull { facing(it) == facing }
            ?: if (Camera.getNumberOfCameras() > 0) 0 else -1

    companion object {
        private const val TAG = "CameraPreview"
    }
}

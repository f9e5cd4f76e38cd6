/*
 * Robolectric tests of CameraViewModule's switch, flash and mirror actions on a real
 * AnchorLiveActivity, checking both the module's LiveData and the shared CameraPreview. A
 * TestScheduler replaces the Rx computation scheduler so the 1500 ms switch window can be advanced
 * by hand, and the handler is reset after each test.
 */
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.ViewModelProviders
import android.hardware.Camera
import android.os.Looper
import com.yy.mobile.pluginstartlive.media.camera.CameraPreviewInstance
import com.yy.mobile.pluginstartlive.preview.VideoPreviewLayout
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class CameraViewModuleTest {
    /**
     * Installed in a field initialiser declared before the activity and module are built.
     */
    private val clock = TestScheduler().also { scheduler -> RxJavaPlugins.setComputationSchedulerHandler { scheduler } }
    private val activity = Robolectric.buildActivity(AnchorLiveActivity::class.java).setup().get()
    private val module = ViewModelProviders.of(activity).get(CameraViewModule::class.java)
    private val camera get() = CameraPreviewInstance.curCamera!!

    @After
    fun resetClock() = RxJavaPlugins.reset()

    /**
     * Each switch drains the main looper so any main-thread work it queues has run before the
     * assertions.
     */
    private fun switch() {
        module.onSwitchCamera()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun switchesInside1500msCountOnce() {
        assertTrue(camera.isFrontCamera)
        switch()
        // The second switch comes inside 1500 ms of the first and is dropped, so the camera stays
        // back-facing.
        switch()
        assertFalse(camera.isFrontCamera)
        assertEquals(false, module.cameraFront.value)
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS)
        switch()
        assertTrue(camera.isFrontCamera)
        assertTrue(camera.isPreviewing)
    }

    @Test
    fun aSwitchThatThrowsLeavesLaterSwitchesWorking() {
        // With no camera info registered this switch fails; the test then checks that later
        // switches still work.
        ShadowCamera.clearCameraInfo()
        switch()
        // Back is registered as id 0 and front as id 1, so the next switch lands on the back
        // camera.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().also { it.facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().also { it.facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS)
        switch()
        assertFalse(camera.isFrontCamera)
        assertEquals(false, module.cameraFront.value)
    }

    @Test
    fun flashIsForcedOffOnTheFrontCamera() {
        switch()
        module.onSwitchFlash()
        assertEquals(true, module.flashOpen.value)
        // The torch is on while the back camera is open.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, openCamera().parameters.flashMode)
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS)
        switch()
        // Switching to the front camera resets flashOpen to false and turns the device flash off.
        assertEquals(false, module.flashOpen.value)
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, openCamera().parameters.flashMode)
    }

    @Test
    fun mirrorToggleReachesThePreview() {
        val surface = activity.findViewById<VideoPreviewLayout>(R.id.videoPreviewLayout).getChildAt(0)
        // Mirror starts on, shown as scaleX -1 on the SurfaceView added first to the preview
        // layout.
        assertEquals(-1f, surface.scaleX)
        module.onSwitchMirror()
        assertEquals(false, module.mirrorOpen.value)
        assertEquals(1f, surface.scaleX)
    }
}

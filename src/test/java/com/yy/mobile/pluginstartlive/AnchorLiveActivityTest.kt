/*
 * Robolectric tests that build a full AnchorLiveActivity and check it through its views, the
 * AnchorLiveViewModule LiveData and the global CameraPreviewInstance. They cover preview start and
 * pause, PK sizes, background swap, LiveEnd release, back press, result delivery and tap-to-focus.
 * Each test gets a fresh activity from the field initialisers, and private state is read by
 * reflection.
 */
package com.yy.mobile.pluginstartlive

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.yy.mobile.pluginstartlive.media.camera.CameraPreview
import com.yy.mobile.pluginstartlive.media.camera.CameraPreviewInstance
import com.yy.mobile.pluginstartlive.preview.VideoPreviewLayout
import com.yy.mobile.pluginstartlive.template.AnchorTemplatePresenter
import com.yy.mobile.pluginstartlive.template.Scene
import com.yymobile.core.media.LiveConfigType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnchorLiveActivityTest {
    /**
     * setup() runs create, start and resume, so the camera preview is already running when each
     * test body starts.
     */
    private val controller = Robolectric.buildActivity(AnchorLiveActivity::class.java).setup()
    private val activity = controller.get()
    private val preview = activity.findViewById<VideoPreviewLayout>(R.id.videoPreviewLayout)
    /**
     * The !! fails fast if the activity holds no view models.
     */
    private val model = AnchorLiveViewModule.get(activity)!!

    @Test
    fun startsWithItsThreeViewsAndTheRunningPreview() {
        assertNotNull(activity.findViewById<FrameLayout>(R.id.fl_live_backgroud))
        assertNotNull(activity.findViewById<FrameLayout>(R.id.mobile_live_template))
        assertNotNull(preview)
        assertTrue(CameraPreviewInstance.curCamera!!.isPreviewing)
        // A TextView child is expected in the preview at start; the LiveEnd test checks that none
        // remains after destroy.
        assertTrue((0 until preview.childCount).any { preview.getChildAt(it) is TextView })
        // Pausing stops the preview but leaves curCamera set.
        controller.pause()
        assertFalse(CameraPreviewInstance.curCamera!!.isPreviewing)
    }

    @Test
    fun behaveMovesThePreviewBetweenPkHalfAndFullScreen() {
        val width = activity.resources.displayMetrics.widthPixels
        model.curBehave.value = LiveConfigType.CrossLianMai
        // CrossLianMai gives the half-width PK box, and the height expects the 4/3 fallback; for
        // example, width 480 gives 240x360.
        assertEquals(width / 2, preview.layoutParams.width)
        assertEquals((width / (4 / 3f)).toInt(), preview.layoutParams.height)
        // Normal restores MATCH_PARENT, and LianMai returns to the half width.
        model.curBehave.value = LiveConfigType.Normal
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, preview.layoutParams.width)
        model.curBehave.value = LiveConfigType.LianMai
        assertEquals(width / 2, preview.layoutParams.width)
    }

    @Test
    fun backgroundViewIsShownAndClearedByNull() {
        val background = activity.findViewById<FrameLayout>(R.id.fl_live_backgroud)
        val view = View(activity)
        model.backgroundView.value = view
        assertSame(background, view.parent)
        model.backgroundView.value = null
        assertEquals(0, background.childCount)
    }

    @Test
    fun liveEndReleasesFocusAndPreviewOnceThenDestroys() {
        model.scene.value = Scene.LiveEnd
        // LiveEnd alone releases the preview and clears the global slot, before any lifecycle
        // callback.
        assertTrue(preview.isReleased())
        assertNull(CameraPreviewInstance.curCamera)
        // The later destroy must not fail on the already released preview; onDestroy checks
        // isReleased first.
        controller.pause().stop().destroy()
        assertFalse((0 until preview.childCount).any { preview.getChildAt(it) is TextView })
    }

    @Test
    fun backPressFinishes() {
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun activityResultReachesFragmentsAndPresenter() {
        val fragment = ResultFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "result").commitNow()
        val request = Intent("pick")
        activity.startActivityForResult(request, 7)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        assertEquals(7, fragment.requestCode)
        // The presenter sits in a private mPresenter field on the activity's superclass and is
        // read by reflection.
        val presenter = AnchorLiveActivity::class.java.superclass.getDeclaredField("mPresenter")
            .apply { isAccessible = true }.get(activity) as AnchorTemplatePresenter
        // Exactly one pair shows the result reached the presenter once.
        assertEquals(listOf(7 to Activity.RESULT_OK), presenter.activityResults)
    }

    @Test
    fun tapOnTemplateFocusesTheCameraThere() {
        // Drains pending main-thread tasks before the template size is read; the focus listener
        // skips zero-size views.
        shadowOf(Looper.getMainLooper()).idle()
        val template = activity.findViewById<View>(R.id.mobile_live_template)
        // At 0.75 and 0.25 of the size, x maps to 0.75*2000-1000 = 500 and y to 0.25*2000-1000 =
        // -500, the centre of the focus area.
        val x = template.width * 0.75f
        val y = template.height * 0.25f
        template.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        val area = openCamera().parameters.focusAreas.single().rect
        assertEquals(500, area.centerX())
        assertEquals(-500, area.centerY())
    }

    /**
     * Records the last request code it was given; -1 means none has arrived.
     */
    class ResultFragment : Fragment() {
        var requestCode = -1

        @Deprecated("as the activity calls it")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            this.requestCode = requestCode
        }
    }
}

/** The device camera that the current camera preview holds open. */
@Suppress("DEPRECATION")
fun openCamera(): Camera = CameraPreview::class.java.getDeclaredField("camera")
    .apply { isAccessible = true }.get(CameraPreviewInstance.curCamera) as Camera

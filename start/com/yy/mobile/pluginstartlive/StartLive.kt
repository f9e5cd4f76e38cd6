/*
 * Builds the live screen off-device: both components are added in one transaction, the decor view
 * is laid out at a fixed 1080×1920, and the view tree is printed along with camera, live-param and
 * publisher state. The decor view is then drawn into a bitmap, which NATIVE graphics mode fills
 * with real pixels before it is written out.
 */
package com.yy.mobile.pluginstartlive

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.mobile.pluginstartlive.component.SecondMicVideoComponent
import com.yy.mobile.pluginstartlive.component.ShowChannelComponent
import com.yy.mobile.pluginstartlive.media.camera.CameraPreviewInstance
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.yylivekit.anchor.Publisher
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: does the host's part (the stand-in host app starts the plug-in), opens the start-live
 * screen with the two components in its template container, prints what the screen holds and
 * writes target/start-live.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLive {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(AnchorLiveActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.mobile_live_template, ShowChannelComponent())
            .add(R.id.mobile_live_template, SecondMicVideoComponent())
            .commitNow()
        // Lets work posted by the components finish before measuring, so the printed tree includes
        // views they add later.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        // EXACTLY specs fix the size regardless of Robolectric's display, matching the 1080×1920
        // bitmap so the draw fills it.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        println("== screen of ${activity.javaClass.simpleName}")
        print(activity.findViewById(android.R.id.content), 0)
        // Each value is printed as null when no camera exists.
        val camera = CameraPreviewInstance.curCamera
        println("== preview: camera=${camera != null}, previewing=${camera?.isPreviewing}, front=${camera?.isFrontCamera}")
        println("== live params: ${LiveParamManager.getCurrentNormalLiveParam()}")
        val publisher = Publisher.getInstance()
        println("== publisher: state=${publisher.state}, quality=${publisher.quality}, buzInfo=${publisher.buzInfo}")
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the process's working directory; the target folder
        // must already exist, or the output stream throws.
        val png = File("target/start-live.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== wrote ${png.absolutePath}")
    }

    /**
     * Prints one line per view, depth first, indented two spaces per level. It shows the class,
     * the resource name, the laid-out size and any TextView text, then recurses into each child of
     * a ViewGroup.
     */
    private fun print(view: View, depth: Int) {
        // Ids that are not positive, such as View.NO_ID, print as "-"; a positive id with no
        // resource entry would make getResourceEntryName throw.
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else "-"
        val text = (view as? TextView)?.let { " text=\"${it.text}\"" } ?: ""
        println("  ".repeat(depth) + "${view.javaClass.simpleName} id=$id ${view.width}x${view.height}$text")
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { print(group.getChildAt(it), depth + 1) } }
    }
}

package com.yy.mobile.pluginstartlive

import android.widget.FrameLayout
import com.yy.mobile.pluginstartlive.preview.VideoPreviewLayout
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnchorLiveActivityTest {

    @Test
    fun startsWithItsThreeViews() {
        val activity = Robolectric.buildActivity(AnchorLiveActivity::class.java).setup().get()
        assertNotNull(activity.findViewById<FrameLayout>(R.id.fl_live_backgroud))
        assertNotNull(activity.findViewById<VideoPreviewLayout>(R.id.videoPreviewLayout))
        assertNotNull(activity.findViewById<FrameLayout>(R.id.mobile_live_template))
    }
}

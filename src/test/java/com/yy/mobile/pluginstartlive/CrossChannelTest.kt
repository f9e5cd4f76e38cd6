/*
 * Robolectric tests of cross-channel lianmai on AnchorLiveActivity: each test gets a fresh
 * activity, adds ShowChannelComponent or SecondMicVideoComponent to the template container, drives
 * the buttons or helpers, and then checks the shared Publisher, YLKLive configs, the view model's
 * curBehave and the views. The pk path runs from the typed uid and sid, through the pk button, to
 * behave CrossLianMai with one transfer to the other channel, and the normal button undoes all of
 * it. Publisher and the cores are process-wide instances, so stopCross runs after each test so
 * that no transfer leaks into the next one.
 */
package com.yy.mobile.pluginstartlive

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.yy.mobile.host.StandInHostApp
import com.yy.mobile.pluginstartlive.component.SecondMicVideoComponent
import com.yy.mobile.pluginstartlive.component.ShowChannelComponent
import com.yy.mobile.pluginstartlive.lianmai.crosschannel.TransLianmaiHelper
import com.yy.mobile.pluginstartlive.lianmai.crosschannel.TransferParams
import com.yy.mobile.pluginstartlive.lianmai.ui.VideoMixtureManager
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.preview.VideoPreviewLayout
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransferInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality
import com.yy.yylivekit.YLKLive
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.model.Channel
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.media.LiveConfigType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CrossChannelTest {
    /**
     * Built and set up in a field initializer, so JUnit's new instance per test method gives each
     * test its own resumed activity. The controller is kept so that
     * secondMicVideoTakesTheRightHalfOverABlackBox can drive pause, stop, start, resume and
     * destroy.
     */
    private val controller = Robolectric.buildActivity(AnchorLiveActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * One shared instance; the tests read its transfers, state, quality and buzInfo after the UI
     * acts, so state from one test carries over unless stopCross clears it.
     */
    private val publisher = Publisher.getInstance()

    @After
    fun stopCross() {
        // The ?. skips the click in tests that never added ShowChannelComponent, because then the
        // button does not exist; otherwise the click ends any cross session.
        activity.findViewById<View>(R.id.btn_change_to_normal)?.performClick()
    }

    private fun <T : androidx.fragment.app.Fragment> add(component: T): T {
        // commitNow attaches the fragment synchronously, and idling the main looper then runs any
        // work the component posted, so its views and observers are in place before the caller
        // asserts.
        activity.supportFragmentManager.beginTransaction().add(R.id.mobile_live_template, component).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return component
    }

    /**
     * Only fills the two fields the pk button reads; nothing is checked here, so empty or
     * non-numeric text reaches the click handler exactly as typed.
     */
    private fun type(uid: String, sid: String) {
        activity.findViewById<EditText>(R.id.et_cross_uid).setText(uid)
        activity.findViewById<EditText>(R.id.et_cross_sid).setText(sid)
    }

    @Test
    fun pkButtonPublishesToTheOtherChannelAndNormalStopsIt() {
        add(ShowChannelComponent())
        type("123", "456")
        activity.findViewById<View>(R.id.btn_change_to_pk).performClick()
        // With uid "123" and sid "456", the test expects CrossLianMai, a preview half the screen
        // wide (1080 px gives 540), one transfer FlowChannelInfo(123, 456, 456) with
        // FilterType.Nil, a Publishing state and the fixed buz type shown.
        assertEquals(LiveConfigType.CrossLianMai, AnchorLiveViewModule.get(activity)!!.curBehave.value)
        assertEquals(activity.resources.displayMetrics.widthPixels / 2,
            activity.findViewById<VideoPreviewLayout>(R.id.videoPreviewLayout).layoutParams.width)
        assertEquals(listOf(TransferInfo(FlowChannelInfo(123, 456, 456), 1, TransferInfo.FilterType.Nil)), publisher.transfers)
        assertEquals(Publisher.State.Publishing, publisher.state)
        assertEquals(2087, publisher.buzInfo.buzType)
        // Cross mode must publish with the trans-mic param's video params and
        // getMediaConfigs(true); at 87 normal mode returns to the current normal param with
        // getMediaConfigs(false).
        val transMic = LiveParamManager.getTransMicLiveParam()!!
        assertEquals(transMic.getVideoParams(), publisher.quality)
        assertEquals(transMic.getMediaConfigs(true), YLKLive.instance().configs)

        activity.findViewById<View>(R.id.btn_change_to_normal).performClick()
        assertEquals(LiveConfigType.Normal, AnchorLiveViewModule.get(activity)!!.curBehave.value)
        // Stopping clears the transfer list and resets buzType to 0, which is the state that
        // stopCross relies on between tests.
        assertEquals(emptyList<TransferInfo>(), publisher.transfers)
        assertEquals(0, publisher.buzInfo.buzType)
        val normal = LiveParamManager.getCurrentNormalLiveParam()!!
        assertEquals(normal.getVideoParams(), publisher.quality)
        assertEquals(normal.getMediaConfigs(false), YLKLive.instance().configs)

        // A second activity with a new component shows the last typed uid and sid, so the ids must
        // be stored beyond the first activity's lifetime.
        val reopened = Robolectric.buildActivity(AnchorLiveActivity::class.java).setup().get()
        reopened.supportFragmentManager.beginTransaction().add(R.id.mobile_live_template, ShowChannelComponent()).commitNow()
        assertEquals("123", reopened.findViewById<EditText>(R.id.et_cross_uid).text.toString())
        assertEquals("456", reopened.findViewById<EditText>(R.id.et_cross_sid).text.toString())
    }

    @Test
    fun emptyOrNonNumericIdsShowTheToastAndStartNothing() {
        add(ShowChannelComponent())
        // The pairs are an empty uid, a uid with a letter and an empty sid. Each click must show
        // the same toast and add no transfer, and because the loop reuses one component, each case
        // also runs after a rejected one.
        listOf("" to "456", "12a" to "456", "123" to "").forEach { (uid, sid) ->
            type(uid, sid)
            activity.findViewById<View>(R.id.btn_change_to_pk).performClick()
            assertEquals("请输入uid和频道号", ShadowToast.getTextOfLatestToast())
            assertEquals(emptyList<TransferInfo>(), publisher.transfers)
        }
    }

    @Test
    fun channelTextFollowsTheAnchorChannelWhileItsViewLives() {
        // The count is taken first because other code may already observe the channel; the check
        // at 117 wants the count to return to this value once the component is removed, not to
        // zero.
        val observable = ICoreManagerBase.getCore(IAnchorLiveCore::class.java).observableChannel
        val observers = observable.countObservers()
        val component = add(ShowChannelComponent())
        val text = activity.findViewById<TextView>(R.id.tv_cur_channel_id)
        // The text starts at the host's TOP_SID, and after Channel(99, 98) is set it shows the
        // first id, "99"; the looper idle is needed because the update arrives on the main thread.
        assertEquals(StandInHostApp.TOP_SID.toString(), text.text.toString())
        observable.channel = Channel(99, 98)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("99", text.text.toString())
        activity.supportFragmentManager.beginTransaction().remove(component).commitNow()
        assertEquals(observers, observable.countObservers())
    }

    @Test
    fun duplicateStartOrStopChangesNothingAndTransferTypePicksTheFilter() {
        // Used directly without any UI. A stop before any start must leave quality at HD and
        // buzType at 0, so stopping an idle helper changes nothing.
        val helper = TransLianmaiHelper()
        helper.stopTransLianmai()
        assertEquals(VideoQuality.HD, publisher.quality)
        assertEquals(0, publisher.buzInfo.buzType)
        // Two starts in a row keep only the first transfer. The test expects TRANSFER_TYPE_AUDIO
        // to give FilterType.Video and, at 130, TRANSFER_TYPES_VIDEO to give FilterType.Audio.
        helper.startTransLianmai(TransferParams(1, 1, 2, 2, -1, TransferParams.TRANSFER_TYPE_AUDIO))
        helper.startTransLianmai(TransferParams(3, 1, 4, 4, -1))
        assertEquals(listOf(TransferInfo(FlowChannelInfo(1, 2, 2), 1, TransferInfo.FilterType.Video)), publisher.transfers)
        helper.stopTransLianmai()
        helper.startTransLianmai(TransferParams(1, 1, 2, 2, -1, TransferParams.TRANSFER_TYPES_VIDEO))
        assertEquals(TransferInfo.FilterType.Audio, publisher.transfers.single().filterType)
        helper.stopTransLianmai()
        // After unInit there is no live param to read; start and stop must still run, and quality
        // must end at HD.
        LiveParamManager.unInit()
        helper.startTransLianmai(TransferParams(1, 1, 2, 2, -1))
        helper.stopTransLianmai()
        assertEquals(VideoQuality.HD, publisher.quality)
    }

    @Test
    fun secondMicVideoTakesTheRightHalfOverABlackBox() {
        val component = add(SecondMicVideoComponent())
        val model = AnchorLiveViewModule.get(activity)!!
        // Switching to LianMai makes the component put the black box and the AudienceVideoView
        // into its RelativeLayout root.
        model.curBehave.value = LiveConfigType.LianMai
        val root = component.requireView() as RelativeLayout
        // The video is found by type. The box is child 0, so it is drawn first and lies beneath
        // the video.
        val video = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<AudienceVideoView>().single()
        val box = root.getChildAt(0)
        val width = activity.resources.displayMetrics.widthPixels
        val params = video.layoutParams as RelativeLayout.LayoutParams
        // Half the screen wide (1080 px gives 540), with the height equal to the width divided by
        // 1.3333334, aligned to the parent's right edge.
        assertEquals(width / 2, params.width)
        assertEquals((width / 1.3333334f).toInt(), params.height)
        // The top margin adds the status bar height to the dimen, which keeps the video below the
        // status bar.
        assertEquals(activity.resources.getDimension(R.dimen.lianmai_video_margin_top).toInt() +
            ImmersionBar.getStatusBarHeight(activity), params.topMargin)
        assertEquals(RelativeLayout.TRUE, params.rules[RelativeLayout.ALIGN_PARENT_RIGHT])
        // The box shares the very same LayoutParams object, so it always covers exactly the
        // video's rectangle.
        assertSame(params, box.layoutParams)
        assertEquals(Color.BLACK, (box.background as ColorDrawable).color)
        assertTrue(video.isPlaying)

        // Back in Normal mode, both views are detached and playback stops.
        model.curBehave.value = LiveConfigType.Normal
        assertNull(box.parent)
        assertNull(video.parent)
        assertFalse(video.isPlaying)

        // The activity lifecycle reaches the view: stop pauses it, resume unpauses it and destroy
        // releases it.
        controller.pause().stop()
        assertTrue(video.isPaused)
        controller.start().resume()
        assertFalse(video.isPaused)
        controller.pause().stop().destroy()
        assertTrue(video.isReleased)
    }

    @Test
    fun mixtureTranscodesUnlessTheAnchorIsTheLinker() {
        // With the default host config, mixture is off and transcode is on. Once the host type is
        // LianMai and mixture is set through VideoMixtureManager, AudienceVideoManager reports
        // mixture on and transcode off.
        add(SecondMicVideoComponent())
        assertFalse(AudienceVideoManager.getInstance().isVideoNeedMixture)
        assertTrue(AudienceVideoManager.getInstance().isNeedTranscode)
        StandInHostApp.liveConfig.type = LiveConfigType.LianMai
        VideoMixtureManager.getInstance().setVideoNeedMixture(true)
        assertTrue(AudienceVideoManager.getInstance().isVideoNeedMixture)
        assertFalse(AudienceVideoManager.getInstance().isNeedTranscode)
    }
}

/*
 * Fragment component that shows a second co-hosting video for the anchor. It wraps an
 * AudienceVideoView in a LianMaiVideoViewForAnchor and observes the live mode from
 * AnchorLiveViewModule. In CrossLianMai or LianMai it puts a black background under the video,
 * switches the wrapper to co-hosting mode and places both views in the top-right box from
 * lianmaiVideoBox. In Normal it removes the background and switches the wrapper back. A user-info
 * controller is resolved through ARouter when the view is created, and the wrapper and the
 * controller follow the fragment's resume, stop and destroy calls.
 */
package com.yy.mobile.pluginstartlive.component

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.lianmai.core.lianmaiVideoBox
import com.yy.mobile.pluginstartlive.lianmai.ui.LianMaiVideoViewForAnchor
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.programinfo.ISecondVideoInfoFactory
import com.yy.mobile.ui.programinfo.ISecondVideoUserInfoController
import com.yy.mobile.ui.programinfo.SecondVideoUserInfoController
import com.yy.mobile.util.log.MLog
import com.yymobile.core.media.LiveConfigType

class SecondMicVideoComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        private const val TAG = "StartLiveComponent"
    }

    private var mSecondUserInfoController: ISecondVideoUserInfoController? = null

    private var mLianMaiVideoViewForAnchor: LianMaiVideoViewForAnchor? = null

    /**
     * ARouter injection can replace this route path. Otherwise this default is the path used in
     * initSecondVideoController.
     */
    @Autowired(name = "channel_second_video_controller")
    var secondVideoControllerSchema = "/SecondVideo/UserInfo/Default"

    private var mBgView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_live_second_mic_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initSecondVideoController()
    }

    private fun initView(rootView: View?) {
        activity?.apply {
            val videoView = AudienceVideoView(context = this)

            if (rootView != null) {
                // The wrapper exists only when a root view was given, so every later call on it is
                // null-safe.
                mLianMaiVideoViewForAnchor = LianMaiVideoViewForAnchor(videoView, rootView as ViewGroup).apply {
                    setNeedMixture(false)
                    setZOrderMediaOverlay(true)
                    setZOrderTop(true)
                }
            }

            // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Nothing is
            // observed if no AnchorLiveViewModule is found.
            AnchorLiveViewModule.get(this)?.curBehave?.observe(viewLifecycleOwner, Observer {
                when (it) {
                    LiveConfigType.CrossLianMai, LiveConfigType.LianMai -> {
                        // A new black background is created on every switch into a co-hosting
                        // mode, so the one before it goes first.
                        (rootView as? ViewGroup)?.removeView(mBgView)
                        mBgView = View(this).apply {
                            setBackgroundColor(Color.BLACK)
                            visibility = View.VISIBLE
                        }

                        mLianMaiVideoViewForAnchor?.toLianMaiMode()

                        (rootView as? ViewGroup)?.addView(mBgView, 0)

                        // The background gets the same LayoutParams instance as the video, so it
                        // fills exactly the area behind it.
                        changeVideoviewToLianmaiState(videoView, mBgView)
                    }
                    LiveConfigType.Normal -> {
                        (rootView as? ViewGroup)?.removeView(mBgView)
                        // Any other LiveConfigType value leaves the views as they are.
                        mLianMaiVideoViewForAnchor?.toUnLianMaiMode()
                    }
                }
            })
        }
    }

    private fun changeVideoviewToLianmaiState(videoView: AudienceVideoView, bg: View?) {
        activity?.apply {
            val box = lianmaiVideoBox(this)

            // Reuses the video view's existing params when present, otherwise creates new ones.
            // Either way, the width and height are set to the box size.
            val params =
                    (videoView.layoutParams as RelativeLayout.LayoutParams? ?: RelativeLayout.LayoutParams(box.width, box.height)).apply {
                        this.height = box.height
                        this.width = box.width
                    }
            params.apply {
                this.topMargin = box.topMargin
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }

            videoView.layoutParams = params
            bg?.layoutParams = params
        }
    }

    private fun initSecondVideoController() {
        // If the route resolves to a factory, the factory builds the controller on the child
        // fragment manager. Otherwise the default controller is used.
        val navigator = ARouter.getInstance().build(secondVideoControllerSchema).navigation()
        if (navigator is ISecondVideoInfoFactory) {
            mSecondUserInfoController = navigator.createSecondVideoController(childFragmentManager)
        } else {
            mSecondUserInfoController = SecondVideoUserInfoController(childFragmentManager)
        }

    }


    override fun onResume() {
        super.onResume()
        mLianMaiVideoViewForAnchor?.resume()
    }

    override fun onStop() {
        super.onStop()
        // The video is paused on stop and resumed in onResume, so it is paused while the fragment
        // is stopped.
        mLianMaiVideoViewForAnchor?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mLianMaiVideoViewForAnchor?.release()
        mSecondUserInfoController?.release()
    }
}

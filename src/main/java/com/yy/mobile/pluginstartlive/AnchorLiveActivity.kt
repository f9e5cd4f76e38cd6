/*
 * Hosts the anchor's live screen. onCreate inflates the layout, binds a preview controller and a
 * focus delegate to the shared preview view, and then subscribes to three LiveData streams of the
 * activity-scoped view model: behave, background and scene. Lifecycle callbacks forward to the
 * preview controller. When the scene becomes LiveEnd, the focus delegate and preview are torn down
 * before the activity itself is destroyed.
 */
package com.yy.mobile.pluginstartlive

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.gyf.immersionbar.ImmersionBar
import com.unionyy.mobile.spdt.Spdt
import com.unionyy.mobile.spdt.annotation.MEIPAI
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.pluginstartlive.component.test.TestLiveParamShowManager
import com.yy.mobile.pluginstartlive.media.viewfocus.FocusViewDelegate
import com.yy.mobile.pluginstartlive.preview.VideoPreviewController
import com.yy.mobile.pluginstartlive.template.AnchorTemplatePresenter
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.ui.BackHandlerHelper
import com.yy.mobile.ui.DialogBaseActivity
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.util.log.MLog
import com.yymobile.core.media.LiveConfigType

@DelegateBind(presenter = AnchorTemplatePresenter::class)
open class AnchorLiveActivity : DialogBaseActivity<AnchorTemplatePresenter, AnchorLiveActivity>() {

    companion object {
        const val TAG = "AnchorLiveActivity"
    }

    private var focusViewDelegate: FocusViewDelegate? = null
    private var previewController: VideoPreviewController? = null

    /**
     * ViewModelProviders scoped to this activity returns the same instance on every call, so all
     * three listeners observe one shared model.
     */
    private fun getViewModule(): AnchorLiveViewModule? =
        ViewModelProviders.of(this).get(AnchorLiveViewModule::class.java)

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_live)
        GlobalActivityManager.addActivityToReport(this.javaClass.name)
        // Must run after setContentView, since both helpers look up views; they share the same
        // videoPreviewLayout.
        previewController =
            VideoPreviewController(findViewById(R.id.videoPreviewLayout), this)
        focusViewDelegate =
            FocusViewDelegate(this,
                findViewById(R.id.mobile_live_template),
                findViewById(R.id.videoPreviewLayout)
            )
        focusViewDelegate?.init()
        // The immersive status bar is only set up on the MEIPAI flavor.
        if (Spdt.currentFlavor() is MEIPAI) {
            ImmersionBar.with(this).init()
        }
        // Observers use this activity as lifecycle owner, so they stop receiving updates once it
        // is destroyed.
        listenerBehaveChange()
        listenerBackgroundChange()
        listenerSceneChange()
        showLiveParamPanel()
    }

    override fun onStop() {
        // The preview is notified before super.onStop, whereas onPause and onResume notify it
        // after super.
        previewController?.onStop()
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        previewController?.onPause()
    }

    override fun onResume() {
        super.onResume()
        previewController?.onResume()
    }

    override fun onDestroy() {
        // Helpers are released before super.onDestroy. The panel hidden here is the one shown at
        // the end of onCreate.
        previewController?.onDestroy()
        focusViewDelegate?.unInit()
        hideLiveParamPanel()
        super.onDestroy()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each fragment gets the result, null entries are skipped, and the presenter is told last.
        supportFragmentManager.fragments.forEach {
            it?.onActivityResult(requestCode, resultCode, data)
        }
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        MLog.info(TAG, "-- onBackPressed")
        // The default back behaviour runs only when no handler has consumed the press.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed()
        }
    }

    private fun listenerSceneChange() {
        this.getViewModule()?.scene?.observe(this, Observer {
            // After LiveEnd the focus delegate is null, so onDestroy skips its unInit.
            // previewController stays set, so its onDestroy runs again in onDestroy.
            if (it == Scene.LiveEnd) {
                focusViewDelegate?.unInit()
                focusViewDelegate = null
                previewController?.onDestroy()
            }
        })
    }

    private fun listenerBehaveChange() {
        this.getViewModule()?.curBehave?.observe(this, Observer { behave ->
            if (behave == LiveConfigType.Normal) {
                previewController?.changePreviewToNormalState()
            }
            if (behave == LiveConfigType.CrossLianMai || behave == LiveConfigType.LianMai) {
                previewController?.changePreviewToPKState()
            }
        })
    }


    private fun listenerBackgroundChange() {
        getViewModule()?.backgroundView?.observe(this, Observer<View> {
            // Only a null value clears the container; a non-null view is added beside any views
            // already there.
            if (it == null) {
                findViewById<FrameLayout>(R.id.fl_live_backgroud).removeAllViews()
            } else {
                // The background fills the container in both directions.
                val param = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                findViewById<FrameLayout>(R.id.fl_live_backgroud).addView(it, param)
            }
        })
    }

    private fun showLiveParamPanel() {
        TestLiveParamShowManager.showLiveParamPanel()
    }

    private fun hideLiveParamPanel() {
        TestLiveParamShowManager.hideLiveParamPanel()
    }

    // This activity manages the status bar itself.
    protected open fun handleStatusBar(): Boolean {
        // Subclasses may override this to return false.
        return true
    }

}

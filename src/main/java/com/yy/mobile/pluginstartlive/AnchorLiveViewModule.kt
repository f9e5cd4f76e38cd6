package com.yy.mobile.pluginstartlive

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModelProviders
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.ui.BaseLiveViewModule
import com.yymobile.core.media.LiveConfigType

/**
 * 开播页的状态：连麦方式、背景、场景
 */
class AnchorLiveViewModule : BaseLiveViewModule() {
    /**
     * Fixed log tag for this view module.
     */
    override val TAG = "AnchorLiveViewModule"

    /**
     * Tests show CrossLianMai and LianMai move the preview to the left half, and Normal returns it
     * to full screen.
     */
    val curBehave = MutableLiveData<LiveConfigType>()
    /**
     * A view set here goes into fl_live_backgroud, and null empties that container.
     */
    val backgroundView = MutableLiveData<View>()
    /**
     * LiveEnd releases the preview and clears CameraPreviewInstance.curCamera.
     */
    val scene = MutableLiveData<Scene>()

    companion object {
        /**
         * The same instance that the activity's own ViewModelProvider gives; null for an activity
         * that holds no view models.
         */
        fun get(activity: Activity): AnchorLiveViewModule? =
            (activity as? FragmentActivity)?.let { ViewModelProviders.of(it).get(AnchorLiveViewModule::class.java) }
    }
}

/*
 * Debug overlay on the current camera preview: show builds a 10sp white TextView on a translucent
 * black background that lists both live params, and pins it to the bottom of the preview layout.
 * Only one panel is kept in panel, because show hides the previous one before adding a new one.
 */
package com.yy.mobile.pluginstartlive.component.test

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.yy.mobile.pluginstartlive.media.camera.CameraPreviewInstance
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager

/**
 * 测试用：在预览上显示当前开播参数
 */
object TestLiveParamShowManager {
    private var panel: TextView? = null

    fun showLiveParamPanel() {
        // Nothing happens when there is no current camera preview or its view is not a ViewGroup;
        // any old panel then stays.
        val layout = CameraPreviewInstance.curCamera?.videoPreview as? ViewGroup ?: return
        hideLiveParamPanel()
        panel = TextView(layout.context).apply {
            // Either param prints as null when LiveParamManager has not been initialised.
            text = "normal: ${LiveParamManager.getCurrentNormalLiveParam()}\n" +
                "transMic: ${LiveParamManager.getTransMicLiveParam()}"
            textSize = 10f
            setTextColor(Color.WHITE)
            setBackgroundColor(0x99000000.toInt())
            layout.addView(this, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
            ))
        }
    }

    fun hideLiveParamPanel() {
        panel?.let { (it.parent as? ViewGroup)?.removeView(it) }
        panel = null
    }
}

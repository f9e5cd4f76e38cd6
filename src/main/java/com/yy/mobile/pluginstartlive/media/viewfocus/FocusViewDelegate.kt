/*
 * Maps taps on the template view to camera focus. init installs a touch listener that turns the
 * touch point into fractions of the view's width and height, and unInit removes it.
 */
package com.yy.mobile.pluginstartlive.media.viewfocus

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import com.yy.mobile.pluginstartlive.preview.VideoPreviewLayout

/**
 * 点击模板区域时，摄像头对焦到点击的位置
 */
class FocusViewDelegate(
    private val activity: Activity,
    private val templateView: View,
    private val previewLayout: VideoPreviewLayout
) {
    @SuppressLint("ClickableViewAccessibility")
    fun init() {
        templateView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN && view.width > 0 && view.height > 0) {
                previewLayout.getCameraPreview()?.focus(event.x / view.width, event.y / view.height)
            }
            // The tap still goes on to whatever lies under the template.
            false
        }
    }

    fun unInit() {
        templateView.setOnTouchListener(null)
    }
}

/*
 * Computes one lianmai video box in pixels: the width is half the display width, the height is the
 * full display width divided by the lianmai core's scale, and the top margin comes from the core
 * or from a dimension resource.
 */
package com.yy.mobile.pluginstartlive.lianmai.core

import android.app.Activity
import android.util.DisplayMetrics
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.ui.basicfunction.ScreenSizeUtils
import com.yy.mobile.ui.utils.NavigationBarUtils
import com.yy.mobile.util.log.MLog

/**
 * 连麦时一路视频的框（px）：主播预览在左半边，连麦视频在右半边，大小相同
 */
data class LianmaiVideoBox(val width: Int, val height: Int, val topMargin: Int)

private const val TAG = "LianmaiVideoBox"

fun lianmaiVideoBox(activity: Activity): LianmaiVideoBox = activity.run {
    var width: Int
    val hasVirtualKey = NavigationBarUtils.checkDeviceHasNavigationBar(this)
    val dm = DisplayMetrics()
    val display = windowManager.defaultDisplay
    display.getMetrics(dm)
    width = dm.widthPixels
    MLog.info(TAG, "changeTransChannelLianMaiLayout : getDefaultDisplay hasVirtualKey=$hasVirtualKey, width=$width")

    if (hasVirtualKey) {
        width = ScreenSizeUtils.getWindowHeightIncludeBars(this)
    }
    val lianmaiCore = getCore(ILianmaiCore::class.java)
    // Without the core or its layout data, the ratio falls back to 4 / 3f, a float division giving
    // about 1.333.
    val ratio = lianmaiCore?.getLianmaiScale(this)?.scale ?: 4 / 3f
    // Worked: width 1080 at ratio 4/3 gives height 810 and box width 540, so the box is taller
    // than it is wide.
    val height = (width.toFloat() / ratio).toInt()
    // the video takes half of the width
    val videoWidth = width / 2
    // getLianmaiScale is called a second time here; the dimension fallback is truncated to an int.
    val topMargin = lianmaiCore?.getLianmaiScale(this)?.marginTop ?: resources.getDimension(R.dimen.lianmai_video_margin_top).toInt()
    LianmaiVideoBox(videoWidth, height, topMargin)
}

package com.yy.mobile.pluginstartlive.lianmai.core

/**
 * 连麦视频布局：宽高比与顶部边距（px）
 */
data class LianmaiVideoLayoutData(val scale: Float, val marginTop: Int)

/*
 * One quality preset: the VideoQuality for the SDK plus width, height, frame rate and bit rate.
 * getMediaConfigs packs these into a map keyed by the CONFIG_ constants and adds a 1 or 0 transfer
 * flag.
 */
package com.yy.mobile.pluginstartlive.media.liveparam

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality

/**
 * 一档开播参数：画质，和给直播 SDK 的媒体配置
 */
data class LiveParam(
    val quality: VideoQuality,
    val width: Int,
    val height: Int,
    val frameRate: Int,
    val bitRate: Int
) {
    /**
     * Returns only the quality; the size and rates reach the SDK through getMediaConfigs.
     */
    fun getVideoParams(): VideoQuality = quality

    /** The media configs for YLKLive.setConfigs; isTransMic marks a publish for cross-channel lianmai. */
    fun getMediaConfigs(isTransMic: Boolean): Map<Int, Int> = mapOf(
        CONFIG_WIDTH to width,
        CONFIG_HEIGHT to height,
        CONFIG_FRAME_RATE to frameRate,
        CONFIG_BIT_RATE to bitRate,
        CONFIG_TRANS_MIC to if (isTransMic) 1 else 0
    )

    companion object {
        const val CONFIG_WIDTH = 1
        const val CONFIG_HEIGHT = 2
        const val CONFIG_FRAME_RATE = 3
        const val CONFIG_BIT_RATE = 4
        const val CONFIG_TRANS_MIC = 5
    }
}

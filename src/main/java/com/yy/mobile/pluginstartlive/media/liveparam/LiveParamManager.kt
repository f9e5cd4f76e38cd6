/*
 * Process-wide holder binding one publisher to two fixed presets. init sets all three fields and
 * unInit clears them, so the getters return null before init and after unInit.
 */
package com.yy.mobile.pluginstartlive.media.liveparam

import com.yy.mobile.pluginstartlive.media.publisher.IVideoPublisher
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality

/**
 * 当前推流器的开播参数：普通开播和跨频道连麦各一档，绑定推流器时有效
 */
object LiveParamManager {
    var publisher: IVideoPublisher? = null
        private set
    private var normalLiveParam: LiveParam? = null
    private var transMicLiveParam: LiveParam? = null

    fun init(publisher: IVideoPublisher) {
        this.publisher = publisher
        // Normal is HD 720x1280 at 24 fps with bit rate 1500; cross-channel lianmai is SD 368x640
        // at 15 fps with bit rate 600.
        normalLiveParam = LiveParam(VideoQuality.HD, 720, 1280, 24, 1500)
        transMicLiveParam = LiveParam(VideoQuality.SD, 368, 640, 15, 600)
    }

    fun unInit() {
        publisher = null
        normalLiveParam = null
        transMicLiveParam = null
    }

    fun getCurrentNormalLiveParam(): LiveParam? = normalLiveParam

    fun getTransMicLiveParam(): LiveParam? = transMicLiveParam
}

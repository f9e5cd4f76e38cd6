package com.yy.mobile.pluginstartlive.demoanchor

import com.yy.mobile.uniondif.LiveKitAppidManager

/**
 * 开播服务的 appid：app 给直播 SDK 的 appid
 */
object StaticInfo {
    /**
     * Read from LiveKitAppidManager on every access and never cached here.
     */
    val appid: Int
        get() = LiveKitAppidManager.getLiveKitAppid()
}

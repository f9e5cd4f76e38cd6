/*
 * Overrides the mobile-live check so that the logged-in user counts as live when an anchor session
 * is known or the stream publisher is publishing.
 */
package com.yy.mobile.pluginstartlive.startlivecore.mobilelive

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.util.log.MLog
import com.yy.yylivekit.anchor.Publisher
import com.yymobile.core.mobilelive.IMobileLiveCore
import com.yymobile.core.mobilelive.MobileLiveCoreImpl

@DartsRegister(dependent = IMobileLiveCore::class)
class MeipaiMobileLiveCoreImpl : MobileLiveCoreImpl() {
    override fun isLoginUserMobileLive(): Boolean {
        // If getCore returns null, anchorInfo is null and only the publisher state decides.
        val anchorInfo = getCore(IAnchorLiveCore::class.java)?.currentAnchorInfo
        MLog.info(TAG, "isLoginUserMobileLive:$anchorInfo")
        // 只要美拍在直播
        if (anchorInfo != null || Publisher.getInstance().state == Publisher.State.Publishing)
            // Either condition is enough: with no anchor info but a Publishing state, the result
            // is still true.
            return true
        return false
    }

    companion object {
        private const val TAG = "MeipaiMobileLiveCoreImpl"
    }
}

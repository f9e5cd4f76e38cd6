/*
 * Registered IAnchorLiveCore that keeps one ChannelObservable for its lifetime plus a plain
 * channel field. Setting currentAnchorInfo notifies nobody, unlike setting
 * observableChannel.channel.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.ChannelObservable
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.yylivekit.model.Channel

@DartsRegister(dependent = IAnchorLiveCore::class)
class AnchorLiveCoreImpl : IAnchorLiveCore {
    override val observableChannel = ChannelObservable()

    override var currentAnchorInfo: Channel? = null
}

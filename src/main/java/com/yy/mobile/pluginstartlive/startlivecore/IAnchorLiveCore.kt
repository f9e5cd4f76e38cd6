package com.yy.mobile.pluginstartlive.startlivecore

import com.yy.yylivekit.model.Channel
import java.util.Observable

/**
 * 主播开播核心：主播当前所在频道，和开播中的频道
 */
interface IAnchorLiveCore {
    /** The anchor's current channel; observers are told on each change. */
    val observableChannel: ChannelObservable

    /** The channel the anchor is live in; null while not live. */
    var currentAnchorInfo: Channel?
}

class ChannelObservable : Observable() {
    /**
     * Every assignment notifies, even when the value is null or unchanged.
     */
    var channel: Channel? = null
        set(value) {
            field = value
            // Without setChanged, notifyObservers sends nothing.
            setChanged()
            notifyObservers(value)
        }
}

/*
 * A Runnable that copies the observable's current channel top value into the TextView, and does
 * nothing when the view is null.
 */
package com.yy.mobile.pluginstartlive.component

import android.widget.TextView
import com.yy.mobile.pluginstartlive.startlivecore.ChannelObservable

/**
 * 把主播当前频道号显示到 TextView 上，没有频道时为空
 */
class ChannelSyncRunnable(private val observable: ChannelObservable, private val textView: TextView?) : Runnable {
    override fun run() {
        // A null channel or a null top both give an empty string, which clears any earlier text.
        textView?.text = observable.channel?.top?.toString() ?: ""
    }
}

/*
 * Turns each change notification from the observable into a main-thread refresh of the TextView.
 */
package com.yy.mobile.pluginstartlive.component

import android.widget.TextView
import com.yy.mobile.pluginstartlive.startlivecore.ChannelObservable
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import java.util.Observable
import java.util.Observer

/**
 * 频道变化时在主线程刷新 TextView
 */
class ChannelObserver(private val observable: ChannelObservable, private val textView: TextView?) : Observer {
    override fun update(o: Observable?, arg: Any?) {
        // arg is ignored; the runnable rereads observable.channel when it runs, so the value shown
        // is the one current then.
        YYTaskExecutor.postToMainThread(ChannelSyncRunnable(observable, textView))
    }
}

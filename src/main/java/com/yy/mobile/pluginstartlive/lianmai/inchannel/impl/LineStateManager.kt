/*
 * A thread-safe enum state machine that keeps the current and previous state and publishes each
 * real change to subscribers.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import android.support.annotation.GuardedBy
import com.yy.mobile.util.log.MLog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * <p>
 * 状态机
 * </p>
 */
class LineStateManager<State : Enum<State>>(defaultValue: State) : LineStateHolder<State> {
    private val stateNotify = PublishSubject.create<State>()
    private val stateLock = Object()

    @GuardedBy("stateLock")
    @Volatile
    override var currentState: State = defaultValue
        private set

    @GuardedBy("stateLock")
    @Volatile
    override var lastState: State = defaultValue
        private set

    /**
     * hide() keeps callers from pushing states into the subject. As a PublishSubject, it delivers
     * only changes made after subscribing.
     */
    override val onStateChange: Observable<State> = stateNotify.hide()

    fun changeToState(targetState: State, reason: String) {
        var stateChange = false

        // The unlocked check skips the lock when the state already matches. The locked re-check
        // makes sure two threads both moving A to B record lastState = A and emit only once.
        if (targetState != currentState) {
            synchronized(stateLock) {
                if (targetState != currentState) {
                    MLog.info(TAG, "change state from $currentState to $targetState for $reason")
                    lastState = currentState
                    currentState = targetState
                    stateChange = true
                }
            }
        }

        // 仅在状态真正变化时发射
        if (stateChange) {
            // The state is emitted after the lock is released, so subscribers run without holding
            // stateLock.
            stateNotify.onNext(targetState)
        }
    }

    companion object {
        private const val TAG = "LineInviteState"
    }
}

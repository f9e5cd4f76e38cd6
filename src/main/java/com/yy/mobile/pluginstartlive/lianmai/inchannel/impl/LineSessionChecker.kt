/*
 * Polls the current channel's seat list every 10 seconds while a state machine sits in a start
 * state, and ends the session when the poll shows it is over. start subscribes to the machine's
 * state changes, so the poll timer starts on shouldStart and stops on shouldStop. Each tick calls
 * checkSeatInfo, which replaces any query still running. If the session is over, it moves the
 * machine to shouldStop and calls onSessionInterrupt. Every subscription is also added to the
 * shared taskContainer.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.retryIfNetworkError
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineInfoRepository
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer
import java.util.concurrent.TimeUnit

/**
 * <p>
 * 在频道中查询session状态
 * </p>
 */
class LineSessionChecker(
    private val repo: LineRepository,
    internal val info: LineInfoRepository,
    internal val taskContainer: DisposableContainer
) {
    private var lineLifecycleTask: Disposable? = null
    internal var queryTimerTask: Disposable? = null
    internal var checkSeatInfoTask: Disposable? = null

    fun <State : Enum<State>> start(
        lifecycle: LineStateManager<State>,
        shouldStart: State, shouldStop: State,
        onSessionInterrupt: (sid: Long, ssid: Long, sessionList: List<LineSeatInfo>) -> Unit
    ) {
        // Calling start again drops the earlier subscriptions, so one checker never runs two
        // timers.
        lineLifecycleTask?.dispose()
        queryTimerTask?.dispose()
        checkSeatInfoTask?.dispose()

        fun startTimer() {
            info.currentChannel()?.also { currentChannel ->
                queryTimerTask?.dispose()
                // interval first fires after one period, so the first check comes 10 s after
                // entering shouldStart. The channel is captured once here, and with no current
                // channel no timer starts.
                queryTimerTask = Observable.interval(CHECK_INTERVAL, TimeUnit.SECONDS)
                    .subscribe { checkSeatInfo(currentChannel, lifecycle, shouldStop, onSessionInterrupt) }
                    .also { taskContainer.add(it) }
            }
        }

        fun stopTimer() {
            queryTimerTask?.dispose()
            checkSeatInfoTask?.dispose()
        }

        // Any state other than shouldStart or shouldStop leaves the timer as it is.
        lineLifecycleTask = lifecycle.onStateChange
            .subscribe { state ->
                when (state) {
                    shouldStart -> startTimer()
                    shouldStop -> stopTimer()
                }
            }.also { taskContainer.add(it) }

        // onStateChange does not replay the current state, so a checker started while already in
        // shouldStart needs this direct call.
        if (lifecycle.currentState == shouldStart) {
            startTimer()
        }
    }

    internal fun <State : Enum<State>> checkSeatInfo(
        channel: ChannelInfo,
        lifecycle: LineStateManager<State>, shouldStop: State,
        onSessionInterrupt: (sid: Long, ssid: Long, sessionList: List<LineSeatInfo>) -> Unit
    ) {
        val currentUid = info.currentUid()
        // A negative uid skips only this tick, and the timer keeps polling.
        if (currentUid < 0) {
            MLog.error(TAG, "current uid is ${currentUid}, what should i do?")
            return
        }

        val currentTopSid = channel.topSid
        val currentSubSid = channel.subSid
        // A top channel id of 0 is treated as not being in a channel.
        if (currentTopSid == 0L) {
            MLog.error(TAG, "current channel is ($currentTopSid,$currentSubSid)")
            return
        }

        // Takes the last query out of the shared container, so it holds one query at most.
        checkSeatInfoTask?.let { taskContainer.delete(it) }
        checkSeatInfoTask?.dispose()
        // When the query fails after its retries, the error is only logged and the state stays as
        // it was.
        checkSeatInfoTask = repo.querySessionInfo(currentTopSid, currentSubSid)
            .retryIfNetworkError(2)
            .subscribe({ sessionList ->
                val currentState = lifecycle.currentState
                // Example: two seats including me means the session is not over. One seat, or
                // three seats without me, means it is over. Nothing changes if the machine is
                // already in shouldStop.
                val isSessionOver = currentState != shouldStop // 已停止或者没有连麦流程，不会变更其状态
                        && (sessionList.size <= 1 // 座位上不足两人
                        || !sessionList.any { it.uid == currentUid }) // 是否有我，如果我在，则连麦流程没结束; 如果我不在，则这是一次恶性的流程残留
                if (isSessionOver) {
                    // This emits shouldStop synchronously, so start's subscriber stops polling
                    // before onSessionInterrupt runs.
                    lifecycle.changeToState(shouldStop, "query session info is $sessionList")
                    onSessionInterrupt(currentTopSid, currentSubSid, sessionList)
                }
            }, RxUtils.errorConsumer(TAG))
            .also { taskContainer.add(it) }
    }


    companion object {
        private const val TAG = "LineInviteSession"

        /**
         * Used in seconds by Observable.interval.
         */
        private const val CHECK_INTERVAL = 10L // 10s
    }
}

/*
 * Handles the invited side of an in-channel link: it listens to the repository for invitations and
 * cancellations in the current channel, hands invitations to the UI one at a time, and sends
 * accept, reject and cancel requests. One LineStateManager holds the InviteeState. An invitation
 * is only pulled while the state is Idle, and pulling moves it to Invited; a successful accept
 * moves it to Connect, and reject, cancel or a received cancellation move it back to Idle. init
 * must run once to start the subscriptions, the heartbeat and the session checker, which all share
 * taskContainer and are disposed in onCleared.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import android.arch.lifecycle.ViewModel
import android.support.annotation.GuardedBy

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineReject
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineIllegalStateException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.retryIfNetworkError
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.Invitation
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InvitationLetter
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineInfoRepository
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository
import com.yy.mobile.util.log.MLog

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 被邀请连麦方
 * 负责响应邀请
 * 还负责连麦心跳的发送，以及监听房间信息，主动发送断开连麦
 */
class LineInviteeImpl(
        private val repo: LineRepository,
        private val info: LineInfoRepository
) : ViewModel(), LineInvitee {

    companion object {
        private const val TAG = "LineInvitee"
        /**
         * Delay in milliseconds between a finished reject and the next pull from the queue, so a
         * new invitation is shown 500 ms after the reject completes rather than at once.
         */
        private const val INVITATION_INTERVAL = 500L
    }

    /**
     * Single source of truth for the invitee state; the guards in this class read it, and every
     * transition goes through changeToState.
     */
    internal val state: LineStateManager<InviteeState> = LineStateManager(InviteeState.Idle)

    /**
     * Owns every long-lived subscription, including those that heartBeat and sessionChecker add,
     * so one dispose in onCleared stops them all.
     */
    private val taskContainer = CompositeDisposable()
    private val heartBeat = LineHeartBeater(repo, info, taskContainer)
    private val sessionChecker = LineSessionChecker(repo, info, taskContainer)

    /**
     * Guards invitationQueue and the recheck-then-transition in tryPullInvitationFromQueue, so
     * that two callers cannot both see Idle and each take a letter.
     */
    private val invitationLock = Any()
    /**
     * Hot subject: an invitation pushed while nobody is subscribed is not replayed, which is why
     * waitForInvite pulls again on subscribe.
     */
    private val invitationNotify: PublishSubject<Invitation> = PublishSubject.create()
    /**
     * Pending letters in arrival order; they are only read or written while invitationLock is
     * held.
     */
    @GuardedBy("invitationLock")
    private val invitationQueue: Queue<InvitationLetter> = LinkedList()
    /**
     * Merges server cancellations and session interruptions into one stream for waitForCancel.
     */
    private val waitingCancellation: PublishSubject<LineOver> = PublishSubject.create()

    override val currentState: InviteeState
        get() = state.currentState

    override val onStateChange: Observable<InviteeState>
        get() = state.onStateChange

    override val lastState: InviteeState
        get() = state.lastState

    /**
     * 初始化
     */
    fun init() {
        // 等待邀请
        waitForInviteInner()
        // 收到通道挂断
        waitForCancelInner()
        // 启动连麦心跳
        heartBeat.prepareHeartBeat(onStateChange, InviteeState.Connect, InviteeState.Idle)
        // 启动session监听
        sessionChecker.start(state, InviteeState.Connect, InviteeState.Idle) { sid, ssid, seatInfo ->
            MLog.error(TAG, "session interrupt")
            // 挂断
            waitingCancellation.onNext(
                    LineOver(
                            sid,
                            ssid,
                            seatInfo
                    )
            )
        }
    }

    /**
     * 被邀请者使用该接口接收邀请
     */
    override fun waitForInvite(): Observable<Invitation> {
        // Pulling on subscribe hands a newly attached observer a queued letter if the state is
        // still Idle.
        return invitationNotify
                .doOnSubscribe { tryPullInvitationFromQueue() }
    }

    /**
     * 从队列中拉取一条邀请
     */
    internal fun tryPullInvitationFromQueue() {
        // Checked once without the lock so that the common non-Idle case returns cheaply, then
        // checked again under the lock because another thread may have changed the state in
        // between.
        if (currentState == InviteeState.Idle) {
            var notifyInvitation: InvitationLetter? = null
            synchronized(invitationLock) {
                if (currentState == InviteeState.Idle) {
                    // poll returns null on an empty queue, and in that case the state stays Idle
                    // and nothing is emitted.
                    notifyInvitation = invitationQueue.poll()
                    if (notifyInvitation != null) {
                        // The state changes inside the lock, so a second caller that gets in next
                        // sees Invited and pulls nothing; at most one invitation is therefore
                        // outstanding at a time.
                        state.changeToState(
                                InviteeState.Invited,
                                "receive $notifyInvitation"
                        )
                    }
                }
            }
            // Emitted after the synchronized block, but when called from waitForInviteInner the
            // caller still holds invitationLock, which is legal because Kotlin's synchronized is
            // reentrant.
            notifyInvitation?.let {
                invitationNotify.onNext(
                        LineInvitationImpl(
                                it
                        )
                )
            }
        }
    }

    /**
     * 清除邀请列表
     */
    internal fun cleanInvitationQueue() {
        // Called after a successful accept so that stale letters are not offered later.
        synchronized(invitationLock) {
            invitationQueue.clear()
        }
    }

    /**
     * Subscribes to repository invitations for the current channel; an invitation is queued only
     * while the state is Idle.
     */
    private fun waitForInviteInner() {
        taskContainer.add(
                repo.receiveInvitation()
                        // 只处理当前房间的邀请
                        .filter { isCurrentChannel(it.sid, it.ssid) }
                        .subscribe { invitation ->
                            val s = currentState
                            // Outside Idle the letter is not queued at all, so an invitation that
                            // arrives while Invited, Establishing or Connect is only logged.
                            if (s == InviteeState.Idle) {
                                MLog.info(TAG, "receive $invitation")
                                // 收到邀请，入队
                                synchronized(invitationLock) {
                                    // Adding and pulling under one lock keeps another thread from
                                    // pulling between the add and the pull.
                                    invitationQueue.add(invitation)
                                    // 拉取并通知
                                    tryPullInvitationFromQueue()
                                }
                            } else {
                                // The exception is built only to produce its uiDescription for the
                                // log.
                                LineIllegalStateException(
                                        "\u6682\u65f6\u65e0\u6cd5\u63a5\u53d7\u9080\u8bf7", // UI
                                        "receive $invitation while current state is $s"
                                )
                                        .also { MLog.error(TAG, it.uiDescription) }
                            }
                        }
        )
    }

    /**
     * 取消连麦
     */
    override fun cancel(seatInfo: LineSeatInfo): Completable {
        // Outside Idle the cancel request is sent for the given seat and retried on network errors
        // through retryIfNetworkError(3); in Idle there is nothing to cancel, so it completes at
        // once.
        val howToCancel = if (currentState != InviteeState.Idle) {
            repo.sendCancelReq(listOf(seatInfo)).retryIfNetworkError(3)
        } else {
            Completable.complete()
        }
        // The state returns to Idle only if the request succeeds; on error it is left unchanged.
        return howToCancel.doOnComplete { state.changeToState(InviteeState.Idle, "cancel $seatInfo") }
    }

    /**
     * 取消自己
     */
    override fun cancelSelf(): Completable {
        // Cancels the seat built from the current user's uid and 2L.
        return cancel(
                LineSeatInfo(
                        info.currentUid(),
                        2L
                )
        )
    }

    /**
     * 等待挂断
     */
    override fun waitForCancel(): Flowable<LineOver> {
        // BUFFER keeps every LineOver for a slow consumer; like the subject, it only delivers
        // events that arrive after subscription.
        return waitingCancellation.toFlowable(BackpressureStrategy.BUFFER)
    }

    /**
     * Ends a link when the server reports a cancellation for the current channel.
     */
    private fun waitForCancelInner() {
        taskContainer.add(
                repo.receiveCancellation()
                        .filter { isCurrentChannel(it.sid, it.ssid) }
                        .subscribe { over ->
                            val s = currentState
                            // A cancellation while Idle is unexpected and is only logged; the
                            // state does not change and nothing is published.
                            if (s == InviteeState.Idle) {
                                LineIllegalStateException(
                                        "\u6ca1\u6709\u8fde\u9ea6\uff0c\u4e0d\u5e94\u8be5\u6536\u5230\u53d6\u6d88\u8fde\u9ea6",
                                        "receive $over while current state is $s"
                                )
                                        .also { MLog.error(TAG, it.uiDescription) }
                            } else {
                                MLog.info(TAG, "receive cancellation $over")
                                // The state switches to Idle before listeners are told, so a
                                // listener reading currentState already sees Idle.
                                state.changeToState(
                                        InviteeState.Idle,
                                        "receive cancellation $over"
                                )
                                waitingCancellation.onNext(over)
                            }
                        }
        )
    }

    /**
     * One live invitation as seen by the UI; inner, so that it can read currentState and change
     * the outer state.
     */
    private inner class LineInvitationImpl(
            override val inviter: InvitationLetter
    ) : Invitation {

        /**
         * 正在接受或拒绝时为true，防止重复请求
         */
        private val answer = AtomicBoolean(false)

        /**
         * compareAndSet lets only one accept or reject be in flight per invitation; a second call
         * gets an error until the flag is reset.
         */
        override fun accept(type: LineAccept): Single<AcceptResult> {
            return if (answer.compareAndSet(false, true)) {
                val s = currentState
                // Establishing is allowed so that an accept the server answered with success ==
                // false can be tried again.
                if (s == InviteeState.Invited || s == InviteeState.Establishing) {
                    // 发送连麦状态同意
                    repo.sendAcceptReq(true, inviter.inviterUid, type)
                            // 两次重试
                            .retryIfNetworkError(2)
                            .doOnDispose { answer.set(false) }
                            .doOnEvent { _, _ -> answer.set(false) }
                            .doOnSuccess {
                                // Example: a result with success true leads to Connect and an
                                // emptied queue; success false leads to Establishing, and since
                                // answer was reset in doOnEvent the next accept call passes both
                                // checks.
                                if (it.success) {
                                    state.changeToState(
                                            InviteeState.Connect,
                                            "accept $inviter success"
                                    )
                                    // 接了，清理队列即可
                                    cleanInvitationQueue()
                                } else {
                                    // accept失败，暂时回到establishing状态
                                    state.changeToState(
                                            InviteeState.Establishing,
                                            "accept $inviter fail because of $it"
                                    )
                                }
                            }
                } else {
                    // Wrong-state branch: the message differs for Idle and for any other state,
                    // and answer is reset because no request was sent.
                    LineIllegalStateException(
                            if (s == InviteeState.Idle) "\u9080\u8bf7\u5df2\u53d6\u6d88\uff0c\u65e0\u6cd5\u63a5\u53d7\u9080\u8bf7"
                            else "\u5df2\u5728\u8fde\u9ea6\u4e2d\uff0c\u65e0\u6cd5\u63a5\u53d7\u9080\u8bf7",
                            "Can't accept $inviter while current state is $s"
                    )
                            .also {
                                // 复位，方便继续尝试
                                answer.set(false)
                                // The error Single is returned and is not thrown, so the caller
                                // sees it on subscribe.
                                MLog.error(TAG, it.uiDescription)
                            }
                            .let { Single.error<AcceptResult>(it) }
                }
            } else {
                // Reached while an earlier accept or reject on this invitation still holds the
                // flag.
                LineIllegalStateException(
                        "\u5df2\u63a5\u53d7\u6216\u62d2\u63a5\u9080\u8bf7\uff0c\u65e0\u9700\u91cd\u590d\u64cd\u4f5c",
                        "Can't accept $inviter while sending the previous request"
                )
                        .also { MLog.error(TAG, it.uiDescription) }
                        .let { Single.error<AcceptResult>(it) }
            }
        }

        /**
         * Guarded by the same flag as accept; a timeout sends nothing and just finishes locally,
         * and other reasons send a refusal.
         */
        override fun reject(reason: LineReject): Completable {
            return if (answer.compareAndSet(false, true)) {
                val howToReject = when (reason) {
                    LineReject.InvitationTimeout -> {
                        // 邀请超时
                        Completable.complete()
                    }
                    else -> {
                        // 发送拒绝邀请
                        repo.sendAcceptReq(false, inviter.inviterUid, LineAccept.VideoAndAudio)
                                // 连续重试两次
                                .retryIfNetworkError(2)
                                .toCompletable()
                    }
                }
                // The flag is reset on error, on dispose and on completion, so a failed reject can
                // be retried.
                howToReject.doOnError { answer.set(false) }
                        .doOnDispose { answer.set(false) }
                        .doOnComplete {
                            answer.set(false)
                            // Back to Idle first, so the delayed tryPullInvitationFromQueue passes
                            // its Idle check and may offer the next queued letter.
                            state.changeToState(
                                    InviteeState.Idle,
                                    "reject $inviter because $reason"
                            )
                            // 尝试拉取下一条邀请
                            AndroidSchedulers.mainThread().scheduleDirect(
                                    { tryPullInvitationFromQueue() },
                                    INVITATION_INTERVAL,
                                    TimeUnit.MILLISECONDS
                            )
                        }
            } else {
                LineIllegalStateException(
                        "\u5df2\u63a5\u53d7\u6216\u62d2\u63a5\u9080\u8bf7\uff0c\u65e0\u9700\u91cd\u590d\u64cd\u4f5c",
                        "Can't reject $inviter while sending the previous request"
                )
                        .also { MLog.error(TAG, it.uiDescription) }
                        .let { Completable.error(it) }
            }
        }
    }

    /**
     * Stops the repository listeners, the heartbeat and the session checker together.
     */
    override fun onCleared() {
        super.onCleared()
        taskContainer.dispose()
    }

    private fun isCurrentChannel(sid: Long, ssid: Long): Boolean {
        // A null current channel yields false; for example, with topSid 100 and subSid 200, an
        // event for (100, 201) is dropped.
        return info.currentChannel()?.let { sid == it.topSid && ssid == it.subSid } ?: false
    }
}

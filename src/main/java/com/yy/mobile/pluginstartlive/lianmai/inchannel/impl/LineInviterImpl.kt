/*
 * Runs the inviting side of an in-channel mic link. invite sends a request and moves the state
 * from Idle to Inviting. Replies from repo.receiveAccept then move the state to Connect,
 * Establishing or back to Idle, and each reply is passed to whoever is waiting through
 * waitForResult. seatRecord, inviteResult and waitingInviteResultCallback hold the current
 * invitation and are cleared together on cancel, reject, remote cancellation or session
 * interruption. init must run before use so the reply and cancellation streams, the heartbeat and
 * the session checker get subscribed, and onCleared stops all of them through the shared
 * taskContainer.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import android.arch.lifecycle.ViewModel

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineIllegalStateException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineNetworkException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.retryIfNetworkError
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviteResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviterState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineSeatInfoRecord
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineInfoRepository
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository
import com.yy.mobile.util.log.MLog

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.atomic.AtomicReference

/**
 * 邀请方的连麦状态管理：发送邀请、取消邀请、等待被邀请者的答复以及取消通知。
 */
class LineInviterImpl(
    private val repo: LineRepository,
    private val info: LineInfoRepository
) : ViewModel(), LineInviter {

    /**
     * Starts in Idle, and every transition in this class goes through changeToState with a
     * readable reason.
     */
    private val state: LineStateManager<InviterState> =
        LineStateManager(InviterState.Idle)

    /**
     * heartBeat and sessionChecker are given this same container, so disposing it in onCleared
     * stops their work together with the two receive subscriptions.
     */
    private val taskContainer: CompositeDisposable =
        CompositeDisposable()

    private val heartBeat: LineHeartBeater =
        LineHeartBeater(repo, info, taskContainer)

    private val sessionChecker: LineSessionChecker =
        LineSessionChecker(repo, info, taskContainer)

    /**
     * Seats invited in the current session. invite checks it to refuse a second invite to the same
     * seat, and cancelAll uses it as its target list.
     */
    private val seatRecord: LineSeatInfoRecord =
        LineSeatInfoRecord()

    /**
     * Holds the latest reply while Inviting or Establishing. A waitForResult call made after the
     * reply has already arrived gets it at once. Null means no reply has arrived yet.
     */
    private val inviteResult: AtomicReference<InviteResult> =
        AtomicReference()
    /**
     * Emitter of the current waitForResult subscriber. Each new subscription overwrites it, so
     * only the latest subscriber receives replies. It is written from subscribe callbacks and read
     * from repo callbacks.
     */
    @Volatile
    private var waitingInviteResultCallback: ObservableEmitter<InviteResult>? =
        null

    /**
     * Being a BehaviorSubject, it replays the most recent LineOver to each new waitForCancel
     * subscriber.
     */
    private val waitingCancellation: BehaviorSubject<LineOver> =
        BehaviorSubject.create()

    /**
     * Meant to be called once per instance, because each call adds another set of subscriptions to
     * taskContainer.
     */
    fun init() {
        waitForInviteResultInner()
        waitForCancelInner()
        heartBeat.prepareHeartBeat(onStateChange, InviterState.Connect, InviterState.Idle)
        sessionChecker.start(
            state,
            InviterState.Connect,
            InviterState.Idle
        ) { sid: Long, ssid: Long, users: List<LineSeatInfo> ->
            MLog.error(TAG, "onSessionInterrupt")
            // A session interruption drops the invitation bookkeeping and is published to
            // waitForCancel listeners, the same way as a remote cancellation, carrying the session
            // ids and seats.
            seatRecord.clear()
            inviteResult.set(null)
            waitingCancellation.onNext(LineOver(sid, ssid, users))
        }
    }

    override val currentState: InviterState
        get() = state.currentState
    override val lastState: InviterState
        get() = state.lastState

    override val onStateChange: Observable<InviterState>
        get() = state.onStateChange

    /**
     * Allowed only from Idle, and only for a seat not already recorded. The seat is recorded
     * before the request is sent, so a repeated call for the same seat fails while the first
     * request is still in flight.
     */
    override fun invite(who: LineSeatInfo, type: LineType): Completable {
        val state = currentState
        return if (state == InviterState.Idle &&
            !seatRecord.contains(who)
        ) {
            MLog.info(TAG, "invite $who for $type")
            seatRecord.add(who)
            repo.sendInviteReq(listOf(who), type)
                .onErrorResumeNext {
                    if (it is LineNetworkException) {
                        // 网络异常按发送成功处理
                        Completable.complete()
                    } else {
                        Completable.error(it)
                    }
                }
                .doOnEvent { t: Throwable? ->
                    if (t == null) {
                        this.state.changeToState(
                            InviterState.Inviting,
                            "send invite request"
                        )
                    } else {
                        seatRecord.remove(who)
                        this.state.changeToState(
                            InviterState.Idle,
                            "error happen: $t"
                        )
                    }
                }
        } else {
            // Inviting and Establishing get the "already inviting" message. Every other state,
            // including Connect, gets the "in a link" message.
            val desc = if (state == InviterState.Inviting ||
                state == InviterState.Establishing
            ) {
                "正在邀请中，请勿重复操作"
            } else {
                "正在连麦中，无法邀请"
            }
            val t = LineIllegalStateException(
                desc,
                "Can't invite $who while current state is $state"
            )
            MLog.error(TAG, t)
            Completable.error(t)
        }
    }

    /**
     * Sends a cancel for the current user's own seat (with 1L as the second value) and passes 3 to
     * retryIfNetworkError. The result is ignored and no local state changes. It is used when a
     * reply arrives in Idle or Connect.
     */
    private fun forceCancel() {
        taskContainer.add(
            repo.sendCancelReq(
                listOf(LineSeatInfo(info.currentUid(), 1L))
            ).retryIfNetworkError(3).subscribe({
                // ignore
                // 强制取消，这里失败了也就失败了
            }, {
                // ignore
                // 强制取消，这里失败了也就失败了
            })
        )
    }

    override fun cancel(who: LineSeatInfo, reason: LineCancel): Completable {
        return cancel(listOf(who), reason)
    }

    /**
     * Uses a snapshot of seatRecord. If nothing was recorded, cancel returns at once and does not
     * reset the state.
     */
    override fun cancelAll(reason: LineCancel): Completable {
        return cancel(seatRecord.toList(), reason)
    }

    override fun cancel(who: List<LineSeatInfo>, reason: LineCancel): Completable {
        MLog.info(
            TAG,
            "cancel $who for $reason while current state is $currentState"
        )
        val empty: Completable =
            Completable.complete()
        // Returning here skips the reset in doOnComplete, so the state and the records stay as
        // they were.
        if (who.isNullOrEmpty()) {
            // ignore
            return empty
        }

        // Idle and InviteTimeout skip the network call but still run the reset below. For example,
        // InviteTimeout while Inviting sends no request, yet it clears the seats, completes any
        // pending waitForResult without a value and sets the state to Idle.
        return (if (currentState == InviterState.Idle) {
            // ignore
            // 当前没有连麦会话，无须取消
            empty
        } else {
            when (reason) {
                LineCancel.InviteTimeout -> {
                    // ignore 超时的情况不用进行网络请求
                    // 已经被超时了，无须取消
                    empty
                }
                else -> {
                    repo.sendCancelReq(who).retryIfNetworkError(3)
                }
            }
        }).doOnComplete {
            seatRecord.clear()
            inviteResult.set(null)
            waitingInviteResultCallback?.onComplete()
            waitingInviteResultCallback = null

            state.changeToState(InviterState.Idle, "cancel $who for $reason")
        }
    }

    override fun waitForResult(): Observable<InviteResult> {
        val state = currentState

        // While connected there is no invitation to wait on, so waiting fails at once.
        return if (state == InviterState.Connect) {
            val t = LineIllegalStateException(
                "当前正在连麦，无法被邀请。",
                "Can't wait for result while current state is $state"
            )
            MLog.error(TAG, t.uiDescription)
            Observable.error(t)
        } else {
            // 如果在邀请中或者正在连麦中，可以去获取
            if (state == InviterState.Inviting ||
                state == InviterState.Establishing
            ) {
                // Replays a reply that arrived before this call, as a single value.
                val result = inviteResult.get()
                if (result != null) {
                    MLog.info(TAG, "wait for result and result = $result")
                    return Observable.just(result)
                }
            } else {
                // Outside Inviting and Establishing, any stale reply is dropped before waiting
                // starts.
                inviteResult.set(null)
            }
            // The emitter is stored on subscription and later fed by waitForInviteResultInner.
            // Each way the stream can end clears both the stored reply and the emitter, so the
            // next wait starts empty.
            Observable.create<InviteResult> {
                waitingInviteResultCallback = it
            }.doOnComplete {
                inviteResult.set(null)
                waitingInviteResultCallback = null
            }.doOnDispose {
                inviteResult.set(null)
                waitingInviteResultCallback = null
            }.doOnError {
                inviteResult.set(null)
                waitingInviteResultCallback = null
            }
        }
    }

    private fun waitForInviteResultInner() {
        taskContainer.add(
            repo.receiveAccept().subscribe {
                val state = currentState
                if (state == InviterState.Inviting ||
                    state == InviterState.Establishing
                ) {
                    // Replaces any existing reply with the new one. A duplicate is only logged,
                    // not rejected. The loop repeats only if another thread changed the reference
                    // between get and compareAndSet.
                    var old: InviteResult?
                    do {
                        old = inviteResult.get()
                        if (old != null) {
                            val t = LineIllegalStateException(
                                "收到多次连麦答复",
                                "receive duplicate $it and the exist one is $old"
                            )
                            MLog.error(TAG, t.message)
                        }
                    } while (!inviteResult.compareAndSet(old, it))


                    MLog.info(TAG, "receive invite result = $it")

                    if (!it.accept) {
                        seatRecord.clear()

                        // 连麦被拒
                        this.state.changeToState(
                            InviterState.Idle,
                            "invitee reject the invitation: $it"
                        )
                        waitingInviteResultCallback?.onNext(it)
                        waitingInviteResultCallback?.onComplete()
                    } else {
                        // 同意了
                        if (it.code == AcceptResultCode.RESULT_AUTH_MP_SUCCESS) {
                            // 连麦成功
                            this.state.changeToState(
                                InviterState.Connect,
                                "invitee accept the invitation: $it"
                            )
                            waitingInviteResultCallback?.onNext(it)
                            waitingInviteResultCallback?.onComplete()
                        } else if (it.code == AcceptResultCode.RESULT_AUTH_MP_NOT_REALNAME) {
                            // 未实名认证
                            this.state.changeToState(
                                InviterState.Establishing,
                                "invitee accept the invitation but no permission: $it"
                            )
                            // A not-real-name reply that arrives while already Establishing is not
                            // emitted again, and the stream stays open for a final reply. For
                            // example, a first NOT_REALNAME in Inviting is emitted and moves the
                            // state to Establishing. A second one is suppressed. A later SUCCESS
                            // moves the state to Connect, is emitted and completes the stream.
                            val loop = (state == InviterState.Establishing)
                            if (!loop) {
                                waitingInviteResultCallback?.onNext(it)
                            }
                        } else {
                            // 未定义的错误码
                            seatRecord.clear()
                            this.state.changeToState(
                                InviterState.Idle,
                                "invitee has error code: $it"
                            )
                            waitingInviteResultCallback?.onNext(it)
                            waitingInviteResultCallback?.onComplete()
                        }
                    }
                } else {
                    // A reply in Idle or Connect is treated as out of step. It is logged and
                    // answered with forceCancel.
                    val t = LineIllegalStateException(
                        if (state == InviterState.Idle) {
                            "没有发出连麦邀请，不应该收到连麦答复"
                        } else {
                            "正在连麦，不应该收到连麦答复"
                        }, "receive $it while current state is $state")
                    MLog.error(TAG, t.uiDescription)
                    forceCancel()
                }
            }
        )
    }


    override fun waitForCancel(): Flowable<LineOver> {
        // BUFFER keeps every LineOver for a slow consumer instead of dropping any.
        return waitingCancellation.toFlowable(BackpressureStrategy.BUFFER)
    }

    private fun waitForCancelInner() {
        taskContainer.add(
            repo.receiveCancellation().filter {
                isCurrentChannel(it.sid, it.ssid)
            }.subscribe {
                val state = currentState
                // In Idle a cancellation is only logged and is not forwarded to waitForCancel.
                if (state == InviterState.Idle) {
                    val t = LineIllegalStateException(
                        "没有连麦，不应该收到取消连麦",
                        "receive $it while current state is $state"
                    )
                    MLog.error(TAG, t.uiDescription)
                } else {
                    MLog.info(TAG, "receive cancellation $it")
                    // Local records are reset and the state set to Idle before listeners are
                    // notified, so listeners already see Idle.
                    inviteResult.set(null)
                    seatRecord.clear()

                    this.state.changeToState(
                        InviterState.Idle, "receive cancellation $it"
                    )
                    waitingCancellation.onNext(it)
                }
            }
        )
    }

    private fun isCurrentChannel(sid: Long, ssid: Long): Boolean {
        val current = info.currentChannel()
        return current?.let {
            sid == it.topSid && ssid == it.subSid
        } ?: false
    }

    /**
     * Disposing the shared container ends the reply and cancellation subscriptions along with the
     * heartbeat and session checker work.
     */
    override fun onCleared() {
        super.onCleared()
        taskContainer.dispose()
    }

    companion object {

        private const val TAG = "LineInviter"

    }

}

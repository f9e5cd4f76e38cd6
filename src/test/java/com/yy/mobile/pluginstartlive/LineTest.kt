/*
 * Tests of in-channel lianmai invitations between the inviter and invitee that ILianmaiCore builds
 * for one activity, both talking through StandInHostApp.lineServer, which counts heartbeats,
 * returns preset auth results per uid and lists connected seats. The usual path is invite, then an
 * Invitation on waitForInvite, then accept or reject, then a result on waitForResult, while both
 * sides' states move among Idle, Inviting or Establishing, and Connect. RxJava's computation
 * scheduler is replaced by a TestScheduler, so heartbeat and session-check timers fire only when
 * the test moves the clock.
 */
package com.yy.mobile.pluginstartlive

import android.os.Looper
import com.yy.mobile.host.StandInHostApp
import com.yy.mobile.host.StandInHostApp.Companion.SUB_SID
import com.yy.mobile.host.StandInHostApp.Companion.TOP_SID
import com.yy.mobile.host.StandInHostApp.Companion.UID
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineReject
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineNetworkException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.retryIfNetworkError
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LIneInfoRepoImpl
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LineInviteeImpl
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InvitationLetter
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.Invitation
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviterState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LineTest {
    /**
     * Kotlin runs property initializers in declaration order, so the scheduler handler is
     * installed before the activity and the cores create any timers; tearDown's
     * RxJavaPlugins.reset removes it again.
     */
    private val clock = TestScheduler().also { scheduler -> RxJavaPlugins.setComputationSchedulerHandler { scheduler } }
    private val controller = Robolectric.buildActivity(AnchorLiveActivity::class.java).setup()
    /**
     * The server lives as long as the app, so each test instance clears its heartbeat count, auth
     * results and seats before anything runs.
     */
    private val server = StandInHostApp.lineServer.apply { heartBeats.set(0); authResults.clear(); connectedSeats.clear() }
    private val core = getCore(ILianmaiCore::class.java)!!
    private val inviter = core.invitor(controller.get())
    private val invitee = core.invitee(controller.get())
    /**
     * Subscribing at construction captures every invitation from the first one on, so invite() can
     * read the latest.
     */
    private val invitations = invitee.waitForInvite().test()
    private val seat = LineSeatInfo(20002, 2)

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        RxJavaPlugins.reset()
    }

    private fun invite(): Invitation {
        // The invite Single must complete, and the invitation must already have reached the
        // invitee, because values().last() fails on an empty list.
        inviter.invite(seat, LineType.LianMai).test().assertComplete()
        return invitations.values().last()
    }

    /**
     * The cast throws if the error is not a LineException, which makes the assertError predicate
     * fail instead of passing silently.
     */
    private fun uiError(error: Throwable) = (error as LineException).uiDescription

    @Test
    fun inviterInvitesAndIsAcceptedThenHeartBeatsWhileConnected() {
        val letter = invite().inviter
        assertEquals(InviterState.Inviting, inviter.currentState)
        // The letter carries the host's current top sid, sub sid and own uid.
        assertEquals(listOf(TOP_SID, SUB_SID, UID), listOf(letter.sid, letter.ssid, letter.inviterUid))
        val results = inviter.waitForResult().test()
        invitations.values().last().accept(LineAccept.VideoAndAudio).test().assertValue { it.success }
        results.assertValue { it.accept && it.code == AcceptResultCode.RESULT_AUTH_MP_SUCCESS }.assertComplete()
        assertEquals(InviterState.Connect, inviter.currentState)
        assertEquals(InviteeState.Connect, invitee.currentState)
        // triggerActions runs only the tasks due at time zero: the count is 2 right after
        // connecting and 4 after 20 more seconds.
        clock.triggerActions()
        assertEquals(2, server.heartBeats.get())
        clock.advanceTimeBy(20, TimeUnit.SECONDS)
        assertEquals(4, server.heartBeats.get())

        val seen = invitee.waitForCancel().test()
        // cancelAll returns both sides to Idle and sends the invitee one LineOver naming the seat;
        // 40 more seconds leave the count at 4, so the heartbeats end with the session.
        inviter.cancelAll(LineCancel.CloseByUser).test().assertComplete()
        assertEquals(InviterState.Idle, inviter.currentState)
        assertEquals(InviteeState.Idle, invitee.currentState)
        seen.assertValue(LineOver(TOP_SID, SUB_SID, listOf(seat)))
        clock.advanceTimeBy(40, TimeUnit.SECONDS)
        assertEquals(4, server.heartBeats.get())
    }

    @Test
    fun rejectAndRepeatedInviteAndCancel() {
        invite()
        // A second invite while Inviting fails with the duplicate-operation text and does not
        // disturb the pending invitation.
        inviter.invite(seat, LineType.LianMai).test().assertError { uiError(it) == "正在邀请中，请勿重复操作" }
        val results = inviter.waitForResult().test()
        invitations.values().last().reject(LineReject.RejectByUser).test().assertComplete()
        results.assertValue { !it.accept }
        assertEquals(InviterState.Idle, inviter.currentState)
        assertEquals(InviteeState.Idle, invitee.currentState)
        // Advancing the main looper 500 ms checks that no delayed task moves the invitee out of
        // Idle after the reject.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(InviteeState.Idle, invitee.currentState)

        invite()
        val seen = invitee.waitForCancel().test()
        // Cancelling the single seat ends the invite, and the invitee sees exactly one cancel.
        inviter.cancel(seat, LineCancel.CloseByUser).test().assertComplete()
        assertEquals(InviterState.Idle, inviter.currentState)
        seen.assertValueCount(1)
    }

    @Test
    fun answerWhileIdleForcesACancel() {
        val invitation = invite()
        // The invitation is still held after the timeout cancel. Answering it completes, leaves
        // both sides Idle and sends the invitee a cancel for its own UID with the second field 1.
        inviter.cancel(seat, LineCancel.InviteTimeout).test().assertComplete()
        val seen = invitee.waitForCancel().test()
        invitation.accept(LineAccept.Audio).test().assertComplete()
        assertEquals(InviterState.Idle, inviter.currentState)
        assertEquals(InviteeState.Idle, invitee.currentState)
        seen.assertValue { it.seatInfo == listOf(LineSeatInfo(UID, 1)) }
    }

    @Test
    fun notRealNameKeepsEstablishingUntilARetrySucceeds() {
        // A NOT_REALNAME reply gives success false but keeps both sides Establishing, with one
        // result emitted and the stream left open. After the reply is cleared, the same invitation
        // can be accepted again and both sides connect.
        server.authResults[UID] = AcceptResultCode.RESULT_AUTH_MP_NOT_REALNAME
        val invitation = invite()
        val results = inviter.waitForResult().test()
        invitation.accept(LineAccept.VideoAndAudio).test().assertValue { !it.success }
        assertEquals(InviteeState.Establishing, invitee.currentState)
        assertEquals(InviterState.Establishing, inviter.currentState)
        results.assertValueCount(1).assertNotComplete()
        server.authResults.clear()
        invitation.accept(LineAccept.VideoAndAudio).test().assertValue { it.success }
        assertEquals(InviteeState.Connect, invitee.currentState)
        assertEquals(InviterState.Connect, inviter.currentState)
    }

    @Test
    fun unknownCodeEndsTheInvitation() {
        // An account-banned code is not retried: the result stream emits that code and completes,
        // and the inviter returns to Idle.
        server.authResults[UID] = AcceptResultCode.RESULT_AUTH_MP_ACCOUNT_IS_BANNED
        val invitation = invite()
        val results = inviter.waitForResult().test()
        invitation.accept(LineAccept.VideoAndAudio).test()
        results.assertValue { it.code == AcceptResultCode.RESULT_AUTH_MP_ACCOUNT_IS_BANNED }.assertComplete()
        assertEquals(InviterState.Idle, inviter.currentState)
    }

    @Test
    fun inviteeAnswersOnceAtATimeAndCancelsItself() {
        val invitation = invite()
        // Calling accept already marks the invitation as answered, even though nothing subscribes
        // until 333, so the reject fails with the already-answered text while the pending accept
        // still succeeds.
        val pending = invitation.accept(LineAccept.VideoAndAudio)
        invitation.reject(LineReject.RejectByUser).test().assertError { uiError(it) == "已接受或拒接邀请，无需重复操作" }
        pending.test().assertValue { it.success }
        assertEquals(InviteeState.Connect, invitee.currentState)
        invitee.cancelSelf().test().assertComplete()
        assertEquals(InviteeState.Idle, invitee.currentState)
        assertEquals(InviterState.Idle, inviter.currentState)
    }

    @Test
    fun sessionCheckEndsASessionWithoutThisUser() {
        // Every 10 seconds the session is checked against the server's connected seats. It stays
        // Connect while UID is listed, and once UID is removed the next check ends both sides and
        // the inviter gets a LineOver.
        invite().accept(LineAccept.VideoAndAudio).test()
        val seen = inviter.waitForCancel().test()
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        assertEquals(InviterState.Connect, inviter.currentState)
        server.connectedSeats.removeIf { it.uid == UID }
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        assertEquals(InviterState.Idle, inviter.currentState)
        assertEquals(InviteeState.Idle, invitee.currentState)
        seen.assertValue(LineOver(TOP_SID, SUB_SID, listOf(seat)))
        invite()
        // A result stream subscribed after the new invite sees no value while that invite is
        // unanswered.
        inviter.waitForResult().test().assertNoValues()
    }

    @Test
    fun aRejectDisposedInFlightLetsTheInvitationBeAnsweredAgain() {
        val letters = PublishSubject.create<InvitationLetter>()
        var reply: Single<AcceptResult> = Single.never()
        // Kotlin delegation sends every LineRepository call to the server except these two. The
        // subject lets the test push letters, and because the override is a function body, reply
        // is read at each call, so the assignment at 367 affects later sends.
        val repo = object : LineRepository by server {
            override fun receiveInvitation(): Observable<InvitationLetter> = letters
            override fun sendAcceptReq(accept: Boolean, inviterUid: Long, type: LineAccept) = reply
        }
        // Built directly, with init() called before any letter is pushed, so this invitee is
        // separate from the core's.
        val invitee = LineInviteeImpl(repo, LIneInfoRepoImpl()).apply { init() }
        val got = invitee.waitForInvite().test()
        letters.onNext(InvitationLetter(TOP_SID, SUB_SID, 5, 0))
        // The reject subscribes to a reply that never arrives and is disposed at once; the
        // invitation must then accept normally with the new reply.
        got.values().single().reject(LineReject.RejectByUser).test().dispose()
        reply = Single.just(AcceptResult(true, AcceptResultCode.RESULT_AUTH_MP_SUCCESS, ""))
        got.values().single().accept(LineAccept.VideoAndAudio).test().assertValue { it.success }
        assertEquals(InviteeState.Connect, invitee.currentState)
    }

    @Test
    fun inviteeTakesInvitationsOfTheCurrentChannelOnly() {
        val letters = PublishSubject.create<InvitationLetter>()
        val repo = object : LineRepository by server {
            override fun receiveInvitation(): Observable<InvitationLetter> = letters
        }
        val got = LineInviteeImpl(repo, LIneInfoRepoImpl()).apply { init() }.waitForInvite().test()
        // A letter for another top sid is dropped; only the one matching the current channel
        // reaches subscribers, with inviter uid 5.
        letters.onNext(InvitationLetter(TOP_SID + 1, SUB_SID, 5, 0))
        got.assertNoValues()
        letters.onNext(InvitationLetter(TOP_SID, SUB_SID, 5, 0))
        got.assertValue { it.inviter.inviterUid == 5L }
    }

    @Test
    fun retryIfNetworkErrorRetriesOtherErrorsOnly() {
        var calls = 0
        // With a limit of 2, other errors are retried twice, making 3 calls, while a
        // LineNetworkException is not retried, making 1 call.
        Single.fromCallable<Int> { calls++; throw IllegalStateException() }.retryIfNetworkError(2).test()
        assertEquals(3, calls)
        calls = 0
        Single.fromCallable<Int> { calls++; throw LineNetworkException("net", null) }.retryIfNetworkError(2).test()
        assertEquals(1, calls)
    }
}

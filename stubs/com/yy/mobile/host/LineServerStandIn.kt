// Stand-in for the app's in-channel lianmai signalling server: an in-memory server that routes what
// the inviter and the invitee of this process send each other, and keeps the seats now connected.
package com.yy.mobile.host

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InvitationLetter
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviteResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class LineServerStandIn : LineRepository {
    private val invitations = PublishSubject.create<InvitationLetter>()
    private val answers = PublishSubject.create<InviteResult>()
    private val cancellations = PublishSubject.create<LineOver>()

    /** The seats each inviter (by uid) has invited and that have not answered. */
    private val pendingInvites = ConcurrentHashMap<Long, List<LineSeatInfo>>()

    /** The seats now connected. */
    val connectedSeats = CopyOnWriteArrayList<LineSeatInfo>()

    /** The live-auth outcome of a user who accepts; users not in it pass. */
    val authResults = ConcurrentHashMap<Long, AcceptResultCode>()

    val heartBeats = AtomicInteger()

    private fun channel() = ICoreManagerBase.getChannelLinkCore().currentChannelInfo

    override fun sendHeartBeat(): Completable = Completable.fromAction { heartBeats.incrementAndGet() }

    override fun querySessionInfo(sid: Long, ssid: Long): Single<List<LineSeatInfo>> = Single.fromCallable {
        val current = channel()
        if (current != null && current.topSid == sid && current.subSid == ssid) connectedSeats.toList() else emptyList()
    }

    override fun sendInviteReq(seats: List<LineSeatInfo>, type: LineType): Completable = Completable.fromAction {
        val current = channel() ?: throw IllegalStateException("not in a channel")
        val inviter = LoginUtil.getUid()
        pendingInvites[inviter] = seats
        invitations.onNext(InvitationLetter(current.topSid, current.subSid, inviter, System.currentTimeMillis()))
    }

    override fun sendCancelReq(seats: List<LineSeatInfo>): Completable = Completable.fromAction {
        val current = channel() ?: throw IllegalStateException("not in a channel")
        pendingInvites.clear()
        connectedSeats.clear()
        cancellations.onNext(LineOver(current.topSid, current.subSid, seats))
    }

    /** The answer goes back to the invitee first, then on to the inviter, as a server does. */
    override fun sendAcceptReq(accept: Boolean, inviterUid: Long, type: LineAccept): Single<AcceptResult> {
        var toInviter: InviteResult? = null
        return Single.fromCallable {
            val seats = pendingInvites[inviterUid]
                ?: return@fromCallable AcceptResult(false, AcceptResultCode.RESULT_UNKNOWN, "no invitation from $inviterUid")
            if (!accept) {
                pendingInvites.remove(inviterUid)
                toInviter = InviteResult(false, AcceptResultCode.RESULT_UNKNOWN, "rejected")
                return@fromCallable AcceptResult(true, AcceptResultCode.RESULT_UNKNOWN, "rejected")
            }
            val code = authResults[LoginUtil.getUid()] ?: AcceptResultCode.RESULT_AUTH_MP_SUCCESS
            val success = code == AcceptResultCode.RESULT_AUTH_MP_SUCCESS
            if (success) {
                pendingInvites.remove(inviterUid)
                connectedSeats.add(LineSeatInfo(inviterUid, 1L))
                connectedSeats.addAll(seats)
            }
            toInviter = InviteResult(true, code, code.name)
            AcceptResult(success, code, code.name)
        }.doAfterSuccess { toInviter?.let { answers.onNext(it) } }
    }

    override fun receiveAccept(): Observable<InviteResult> = answers

    override fun receiveCancellation(): Observable<LineOver> = cancellations

    override fun receiveInvitation(): Observable<InvitationLetter> = invitations
}

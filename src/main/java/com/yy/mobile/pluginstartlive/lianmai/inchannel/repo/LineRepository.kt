/*
 * Signalling contract for in-channel lianmai, split into requests and events. Each send returns a
 * Completable or Single for one outcome, while receiveAccept, receiveCancellation and
 * receiveInvitation are Observable streams of peer events. The invitor side sends invites or
 * cancels and watches for accepts; the invitee side watches for invitations and answers with
 * sendAcceptReq.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.repo

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InvitationLetter
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviteResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * 连麦信令：由宿主提供实现
 */
interface LineRepository {

    fun sendHeartBeat(): Completable

    /**
     * the seats now connected in the channel (sid, ssid)
     */
    fun querySessionInfo(sid: Long, ssid: Long): Single<List<LineSeatInfo>>

    /**
     * Takes LineSeatInfo, the same type querySessionInfo emits, so queried seats can be passed
     * straight in.
     */
    fun sendInviteReq(seats: List<LineSeatInfo>, type: LineType): Completable

    fun sendCancelReq(seats: List<LineSeatInfo>): Completable

    /**
     * Unlike the other send calls, this one yields a value: the AcceptResult carried by the
     * Single.
     */
    fun sendAcceptReq(accept: Boolean, inviterUid: Long, type: LineAccept): Single<AcceptResult>

    fun receiveAccept(): Observable<InviteResult>

    fun receiveCancellation(): Observable<LineOver>

    fun receiveInvitation(): Observable<InvitationLetter>
}

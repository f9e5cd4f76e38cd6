package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LineStateHolder

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

/**
 * the invitee flow
 *
 *        invite(2)        accept(3)
 * Inviter -------> Invitee --------> Invitor
 *             reject(4)            cancel(5)
 */
interface LineInvitee :
    LineStateHolder<InviteeState> {

    /**
     * on invited by some inviter
     * as (2)
     */
    fun waitForInvite(): Observable<Invitation>

    /**
     * cancel oneself when involved in some seat info
     * as (5)
     */
    fun cancel(seatInfo: LineSeatInfo): Completable

    /**
     * cancel oneself in all actives
     * as (5)
     */
    fun cancelSelf(): Completable

    /**
     * wait for be cancelled
     */
    fun waitForCancel(): Flowable<LineOver>
}

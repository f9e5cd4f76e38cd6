package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LineStateHolder

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

/**
 * the invitor flow
 *
 *        invite(2)        accept(3)
 * Inviter -------> Invitee --------> Invitor
 *             reject(4)            cancel(5)
 */
interface LineInviter :
    LineStateHolder<InviterState> {
    /**
     * request the sync connect session to someone which is acceptable,
     * the connection result will be notify as callback indicates,
     * when the connection is established, the session state is changed to InviterState.Connect
     */
    fun invite(who: LineSeatInfo, type: LineType): Completable

    /**
     * cancel the sync connect session with someone who is in session
     * when this session is cancelled, the session state is changed to InviterState.Idle
     *
     * [reason] after cancel, the notification will be POST to all who are involved
     */
    fun cancel(who: LineSeatInfo, reason: LineCancel): Completable

    /**
     * the same as [cancel] function, the difference is that this method can handle with seat info's list
     */
    fun cancel(who: List<LineSeatInfo>, reason: LineCancel): Completable

    /**
     * cancel all who are involved in actively state
     */
    fun cancelAll(reason: LineCancel): Completable

    /**
     * the result of responded
     * as (3)
     */
    fun waitForResult(): Observable<InviteResult>

    /**
     * the result of cancelled
     * as (4)
     */
    fun waitForCancel(): Flowable<LineOver>
}

package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineReject

import io.reactivex.Completable
import io.reactivex.Single

/**
 * An incoming invitation as seen by the invitee. It is answered through either accept or reject,
 * and accept can still come back with an unsuccessful AcceptResult.
 */
interface Invitation {

    /**
     * get inviter's information
     */
    val inviter: InvitationLetter

    /**
     * accept the invitation,
     * it may return some error codes, example as 1002, which means can not accept for some info violations
     */
    fun accept(type: LineAccept): Single<AcceptResult>

    /**
     * reject this invitation
     */
    fun reject(reason: LineReject): Completable

}

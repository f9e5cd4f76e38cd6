package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee

/**
 * Idle covers both the time before any invitation arrives and the time after an establish attempt
 * has failed.
 */
enum class InviteeState {

    /**
     * when wait for invitation
     */
    Invited,

    /**
     * when user try to establish the connection
     */
    Establishing,

    /**
     * when connection is established
     */
    Connect,

    /**
     * when wait for and after the establish invite failed
     */
    Idle

}

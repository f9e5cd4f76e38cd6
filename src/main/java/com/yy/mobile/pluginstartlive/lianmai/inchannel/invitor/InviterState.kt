/*
 * Lists the four states an inviter session can take.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor

enum class InviterState {
    Inviting,
    Establishing,
    Connect,
    Idle
}

/*
 * Immutable reply to an invite: an accepted flag, an AcceptResultCode and reason text.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor

import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class InviteResult(
    val accept: Boolean,
    val code: AcceptResultCode,
    val reason: String
)

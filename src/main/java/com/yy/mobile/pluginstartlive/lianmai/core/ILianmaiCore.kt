/*
 * Declares the link-mic core: it starts and stops a cross-channel link, gives the video layout for
 * an activity, and returns inviter and invitee objects scoped to a FragmentActivity.
 */
package com.yy.mobile.pluginstartlive.lianmai.core

import android.app.Activity
import android.support.v4.app.FragmentActivity

import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter

interface ILianmaiCore{

    fun startCross(crossUid:Long,sid: Long, ssid:Long)

    fun stopCross()

    fun getLianmaiScale(context: Activity):LianmaiVideoLayoutData

    fun invitor(context: FragmentActivity):LineInviter

    fun invitee(context: FragmentActivity):LineInvitee

}

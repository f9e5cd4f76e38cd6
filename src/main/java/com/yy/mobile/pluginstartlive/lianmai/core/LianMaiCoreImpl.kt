/*
 * Implements the link-mic core and registers it for ILianmaiCore through DartsRegister. Cross
 * links go to one lazily created TransLianmaiHelper, so start and stop act on the same helper.
 * Inviter and invitee come from ViewModelProviders with one shared LineViewModelFactory, so each
 * activity keeps one cached instance of each.
 */
package com.yy.mobile.pluginstartlive.lianmai.core

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity

import com.gyf.immersionbar.ImmersionBar
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.lianmai.crosschannel.TransLianmaiHelper
import com.yy.mobile.pluginstartlive.lianmai.crosschannel.TransferParams
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LineInviteeImpl
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LineInviterImpl
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter
import com.yy.mobile.uniondif.LiveKitAppidManager

@DartsRegister(dependent = ILianmaiCore::class)
class LianMaiCoreImpl: ILianmaiCore {

    private val factory = LineViewModelFactory()
    /**
     * Created on the first start or stop call and reused after that.
     */
    private val transLianMaiHelper : TransLianmaiHelper by lazy { TransLianmaiHelper() }

    override fun startCross(crossUid:Long,sid: Long, ssid:Long) {
       // The uid, sid and ssid pass through unchanged, together with the live kit app id; the last
       // argument is always -1.
       transLianMaiHelper.startTransLianmai(TransferParams(crossUid,LiveKitAppidManager.getLiveKitAppid(),sid,ssid,-1))
    }

    override fun stopCross() {
        transLianMaiHelper.stopTransLianmai()
    }

    override fun getLianmaiScale(context: Activity): LianmaiVideoLayoutData {
        //视频比例 4:3，顶部边距含状态栏高度
        return LianmaiVideoLayoutData(1.3333334f ,context.resources.getDimension(R.dimen.lianmai_video_margin_top).toInt()+ImmersionBar.getStatusBarHeight(context))
    }

    override fun invitor(context: FragmentActivity): LineInviter {
        // ViewModelProviders returns the activity's existing instance when there is one, so the
        // factory runs only on the first request for each activity.
        return ViewModelProviders.of(context,factory).get(LineInviterImpl::class.java)
    }

    override fun invitee(context: FragmentActivity): LineInvitee {
        return ViewModelProviders.of(context,factory).get(LineInviteeImpl::class.java)
    }
}

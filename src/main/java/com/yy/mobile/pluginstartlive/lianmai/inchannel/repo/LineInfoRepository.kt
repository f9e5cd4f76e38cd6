/*
 * Two getters: currentChannel may return null, while currentUid always yields a Long.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.repo

import com.yymobile.core.channel.ChannelInfo

/**
 * 当前频道与登录用户
 */
interface LineInfoRepository {

    fun currentChannel(): ChannelInfo?

    fun currentUid(): Long
}

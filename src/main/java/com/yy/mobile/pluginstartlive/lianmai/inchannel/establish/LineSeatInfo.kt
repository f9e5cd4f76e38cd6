package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish

import com.yy.mobile.util.DontProguardClass

/**
 * 连麦信息
 *
 * uid: 连麦用户的yid
 * seatId: 连麦位置的id
 *
 */
@DontProguardClass
data class LineSeatInfo(val uid: Long, val seatId: Long)

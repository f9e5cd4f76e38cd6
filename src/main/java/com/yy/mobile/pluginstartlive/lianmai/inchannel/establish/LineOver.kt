package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish

import com.yy.mobile.util.DontProguardClass

/**
 * 连麦建立成功后的连麦信息
 *
 * sid: 频道sid
 * ssid: 频道ssid
 * seatInfo: 连麦用户和座位信息
 */
@DontProguardClass
data class LineOver(val sid: Long, val ssid: Long, val seatInfo: List<LineSeatInfo>)

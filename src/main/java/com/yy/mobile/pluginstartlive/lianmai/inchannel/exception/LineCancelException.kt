package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception

/**
 * 当请求连麦时用户主动取消或邀请超时时抛出
 *
 */
class LineCancelException(uiDescription: String, reason: String) : LineException(uiDescription, reason)

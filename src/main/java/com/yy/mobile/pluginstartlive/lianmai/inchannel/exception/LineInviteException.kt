package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception

/**
 * 当请求连麦时目标端用户没有批准连麦请求时，抛出
 *
 * [LineReject]对应三个异常情况，这个异常类主要用来展示其内容并附带原因
 */
class LineInviteException(uiDescription: String, reason: String) : LineException(uiDescription, reason)

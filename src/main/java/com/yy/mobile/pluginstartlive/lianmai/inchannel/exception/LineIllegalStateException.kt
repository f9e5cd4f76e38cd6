package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception

/**
 * 当在错误的状态下请求某一些行为时，抛出该异常
 *
 */
class LineIllegalStateException(uiDescription: String, reason: String) : LineException(uiDescription, reason)

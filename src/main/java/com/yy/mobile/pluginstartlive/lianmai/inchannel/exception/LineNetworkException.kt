package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception

/**
 * 当使用的业务发生网络错误时，抛出该异常
 *
 */
class LineNetworkException(uiDescription: String, cause: Throwable?) : LineException(uiDescription, cause = cause)

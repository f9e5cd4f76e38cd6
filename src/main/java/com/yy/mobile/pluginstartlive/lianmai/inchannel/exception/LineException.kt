package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception

/**
 * 连麦异常，包含其用于展示的ui描述和异常说明
 *
 * [uiDescription]提供给用户展示的ui描述
 *
 */
abstract class LineException(val uiDescription: String, logDescription: String? = null, cause: Throwable? = null) : RuntimeException(logDescription, cause)

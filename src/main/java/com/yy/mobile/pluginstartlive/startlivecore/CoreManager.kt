package com.yy.mobile.pluginstartlive.startlivecore

import com.yymobile.core.ICoreManagerBase

/**
 * 取核心实现，没有注册时为 null
 */
fun <T> getCore(cls: Class<T>): T? = ICoreManagerBase.getCore(cls)

package com.yy.mobile.pluginstartlive.startlivecore.auth

/** 开播鉴权核心 */
interface IMPAuthCore

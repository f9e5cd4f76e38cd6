package com.yy.mobile.pluginstartlive.startlivecore.livekit

/** 开播推流核心 */
interface ILiveKitPublishCore

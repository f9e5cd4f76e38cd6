package com.yy.mobile.pluginstartlive.startlivecore

/** 频道核心 */
interface IChannelCore

package com.yy.mobile.pluginstartlive.media.videodecoration

/** 视频美化 */
interface IVideoDecoration

/*
 * Each accept option carries a Long type code: VideoAndAudio 0, Audio 1.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish

// 是否接受连麦邀请的类型，音视频和音频
enum class LineAccept(val type: Long) {
    VideoAndAudio(0),
    Audio(1)
}

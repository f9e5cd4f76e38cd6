/*
 * Two reasons a line request can end as cancelled, with no codes.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish

// 连麦取消的原因。用户自己取消的，或者超时未确认
enum class LineCancel {
    InviteTimeout,
    CloseByUser
}

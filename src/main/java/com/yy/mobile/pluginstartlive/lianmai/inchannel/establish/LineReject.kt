/*
 * Three reasons an invite is declined, kept as plain constants without codes.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish

/**
 * 拒绝被邀请的原因
 * 用户拒绝或缺少权限或邀请超时
 */
enum class LineReject {
    InvitationTimeout,
    MissingPermission,
    RejectByUser
}

/*
 * Gives each accept outcome a fixed numeric code, read through code, with RESULT_UNKNOWN set to
 * -1.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee

/**
 * No two constants share a code value, so each number identifies one constant.
 */
enum class AcceptResultCode(val code: Long) {
    RESULT_UNKNOWN(-1),
    RESULT_AUTH_MP_SUCCESS(100000),
    RESULT_AUTH_MP_OTHER(10107),
    RESULT_AUTH_MP_NOT_REALNAME(26003),
    RESULT_AUTH_MP_ACCOUNT_IS_BANNED(11015),
    RESULT_AUTH_MP_DEVICE_IS_BANNED(22602),
    RESULT_AUTH_MP_LIVE_IS_BANNED(26013),
    RESULT_AUTH_MP_ADDRESS_LIMIT(26105),

    RESULT_AUTH_YY_CLASSA_VIOLATION(1001),
    RESULT_AUTH_YY_CLASSB_VIOLATION(1002),
    RESULT_AUTH_YY_CLASSC_VIOLATION(1003),
    RESULT_AUTH_YY_RIGION_LIMIT(2001)
}

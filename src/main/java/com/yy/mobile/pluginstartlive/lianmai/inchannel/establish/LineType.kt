/*
 * LianMai is the only line type and carries the Long code 1.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish

// 连麦的类型
enum class LineType(val type: Long) {
    LianMai(1)
}

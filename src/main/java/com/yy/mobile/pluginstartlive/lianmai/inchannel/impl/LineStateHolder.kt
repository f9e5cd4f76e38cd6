/*
 * A read-only view of an enum state machine and its change stream.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import io.reactivex.Observable

/**
 * <p>
 * 响应状态变化
 * </p>
 */
interface LineStateHolder<State : Enum<State>> {

    val currentState: State

    val lastState: State

    val onStateChange: Observable<State>

}

/*
 * Minimal publisher contract, stored by LiveParamManager and implemented by VideoPublisher.
 */
package com.yy.mobile.pluginstartlive.media.publisher

/**
 * 推流
 */
interface IVideoPublisher {
    fun setMicNo(micNo: Int)

    fun release()
}

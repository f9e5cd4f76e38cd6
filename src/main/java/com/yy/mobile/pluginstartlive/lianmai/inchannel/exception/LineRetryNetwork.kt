/*
 * Gives RxJava Single, Completable and Flowable the same bounded retry rule, which works by
 * re-subscribing upstream.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * 重试网络
 * 在重试次数内，错误不是[LineNetworkException]时重试该操作
 */
fun <T> Single<T>.retryIfNetworkError(retryCount: Int): Single<T> {
    // RxJava counts failures from 1, so retryCount 2 re-subscribes after the first two errors; any
    // LineNetworkException stops retrying and reaches the subscriber.
    return retry { count, error ->
        count <= retryCount && error !is LineNetworkException
    }
}
fun Completable.retryIfNetworkError(retryCount: Int): Completable {
    return retry { count, error ->
        count <= retryCount && error !is LineNetworkException
    }
}
fun <T> Flowable<T>.retryIfNetworkError(retryCount: Int): Flowable<T> {
    return retry { count, error ->
        count <= retryCount && error !is LineNetworkException
    }
}

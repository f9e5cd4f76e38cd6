/*
 * Typed as the concrete VideoPublisher, so callers can reach its transfer and quality methods.
 */
package com.yy.mobile.pluginstartlive.media.publisher

/**
 * 当前使用的推流器：创建时设置，释放时清空
 */
object VideoPublishHolder {
    var videoPublisher: VideoPublisher? = null
}

/*
 * Forwards publish commands to the shared Publisher while recording each cross-channel transfer it
 * starts, so release can stop any still running. Creating one registers it in VideoPublishHolder;
 * release unregisters it only if it is still the registered one.
 */
package com.yy.mobile.pluginstartlive.media.publisher

import com.yy.mobile.pluginstartlive.media.camera.ICameraPreview
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.BuzInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransferInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality
import com.yy.mobile.util.log.MLog
import com.yy.yylivekit.anchor.Publisher

/**
 * 把摄像头预览的画面推给直播 SDK（Publisher）
 */
class VideoPublisher(val cameraPreview: ICameraPreview) : IVideoPublisher {
    private val publisher = Publisher.getInstance()
    /**
     * Duplicates are kept: starting the same TransferInfo twice adds two entries, and each stop
     * removes one.
     */
    private val transfers = mutableListOf<TransferInfo>()

    init {
        VideoPublishHolder.videoPublisher = this
    }

    fun setBuzInfo(buzInfo: BuzInfo) {
        publisher.setBuzInfo(buzInfo)
    }

    fun switchQuality(quality: VideoQuality) {
        publisher.switchQuality(quality)
    }

    fun startPublishToOtherChannel(transferInfo: TransferInfo) {
        // Recorded before the SDK call, so a call that throws still leaves an entry for release to
        // stop.
        transfers.add(transferInfo)
        publisher.startPublishToOtherChannel(transferInfo)
    }

    fun stopPublishToOtherChannel(transferInfo: TransferInfo) {
        transfers.remove(transferInfo)
        publisher.stopPublishToOtherChannel(transferInfo)
    }

    override fun setMicNo(micNo: Int) {
        publisher.setMicNo(micNo)
    }

    /** Stops what this publisher still sends to other channels. */
    override fun release() {
        MLog.info(TAG, "release, transfers=$transfers")
        // Iterates over a copy because each stop removes from transfers; looping over the live
        // list would throw ConcurrentModificationException.
        transfers.toList().forEach { stopPublishToOtherChannel(it) }
        if (VideoPublishHolder.videoPublisher === this) {
            VideoPublishHolder.videoPublisher = null
        }
    }

    companion object {
        private const val TAG = "VideoPublisher"
    }
}

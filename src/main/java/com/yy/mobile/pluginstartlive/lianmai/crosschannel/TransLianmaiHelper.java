/*
 * Starts and stops pushing the current video stream to another channel, switching the publisher's
 * business info, quality and media configs between a transfer profile and the normal profile. Two
 * fields record whether a transfer is running. Start refuses while one is running, and stop
 * refuses unless one is, so the calls must alternate. Both methods build the TransferInfo from the
 * same stored params, so stop addresses the same target that start did.
 */
package com.yy.mobile.pluginstartlive.lianmai.crosschannel;

import com.yy.mobile.pluginstartlive.media.liveparam.LiveParam;
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager;
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder;
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublisher;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.BuzInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransferInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.YLKLive;

public class TransLianmaiHelper {

    private static final String TAG = "TransLianmaiHelper";

    /**
     * Params of the running transfer; null while idle, and reused by stopTransLianmai to rebuild
     * the same TransferInfo.
     */
    private TransferParams mCurrentTransferParams = null;

    private boolean mHasStartTransLianmai = false;

    public void startTransLianmai(TransferParams params) {
        // Either field being set counts as already started, so a second start is ignored and
        // logged.
        if (mHasStartTransLianmai || mCurrentTransferParams != null) {
            MLog.error(TAG, "startTransLianmai: duplicate startTransLianmai");
            return;
        }
        VideoPublisher videoPublisher = VideoPublishHolder.INSTANCE.getVideoPublisher();
        // These checks come before the fields are set, so a start that fails here leaves the
        // helper idle and can be retried.
        if (videoPublisher == null || params == null) {
            MLog.error(TAG, "startTransLianmai: null object, mVideoPublisher:%s, transferParams:%s", videoPublisher, params);
            return;
        }
        mHasStartTransLianmai = true;
        mCurrentTransferParams = params;
        // The fourth argument, 1, is passed as the transSid parameter of
        // TransferInfoBuilder.build; the filter comes from the params' transfer type.
        TransferInfo transferInfo = new TransferInfoBuilder().build(mCurrentTransferParams.getUid(),
                mCurrentTransferParams.getSid(), mCurrentTransferParams.getSubSid(), 1,
                getFilterType(mCurrentTransferParams.getTransferType()));
        MLog.info(TAG, "startTransLianmai: mCurrentTransferParams:%s, transferInfo:%s",
                mCurrentTransferParams, transferInfo);
        // The business info is set before publishing starts; stopTransLianmai resets it to a
        // default-constructed BuzInfo.
        BuzInfo buzInfo = new BuzInfo(2087);
        videoPublisher.setBuzInfo(buzInfo);

        // If no transfer-mic param exists, quality and media configs are left as they were.
        LiveParam liveParam = LiveParamManager.INSTANCE.getTransMicLiveParam();
        if (liveParam != null) {
            videoPublisher.switchQuality(liveParam.getVideoParams());
            YLKLive.instance().setConfigs(0, liveParam.getMediaConfigs(true));
        }

        videoPublisher.startPublishToOtherChannel(transferInfo);
    }

    public void stopTransLianmai() {
        // A stop without a running transfer is ignored and logged.
        if (!mHasStartTransLianmai || mCurrentTransferParams == null) {
            MLog.error(TAG, "stopTransLianmai: duplicate stopTransLianmai");
            return;
        }
        VideoPublisher videoPublisher = VideoPublishHolder.INSTANCE.getVideoPublisher();
        // Returning here leaves both fields set, so the helper still reports a running transfer
        // and a later stop can try again.
        if (videoPublisher == null) {
            MLog.error(TAG, "stopTransLianmai: null mVideoPublisher");
            return;
        }
        TransferInfo transferInfo = new TransferInfoBuilder().build(mCurrentTransferParams.getUid(),
                mCurrentTransferParams.getSid(), mCurrentTransferParams.getSubSid(), 1,
                getFilterType(mCurrentTransferParams.getTransferType()));
        MLog.info(TAG, "stopTransLianmaiCompat: mCurrentTransferParams:%s, transferInfo:%s",
                mCurrentTransferParams, transferInfo);
        videoPublisher.stopPublishToOtherChannel(transferInfo);
        BuzInfo buzInfo = new BuzInfo();
        videoPublisher.setBuzInfo(buzInfo);
        LiveParam liveParam = LiveParamManager.INSTANCE.getCurrentNormalLiveParam();
        if (liveParam != null) {
            videoPublisher.switchQuality(liveParam.getVideoParams());
            YLKLive.instance().setConfigs(0, liveParam.getMediaConfigs(false));
        } else {
            videoPublisher.switchQuality(VideoQuality.HD);
        }

        // State is cleared only after the publisher has been told to stop, so every early return
        // above keeps the helper marked as started.
        mCurrentTransferParams = null;
        mHasStartTransLianmai = false;
    }

    public boolean hasStartTransLianmai() {
        return mHasStartTransLianmai;
    }

    /**
     * The mapping is crossed. Type 1 (audio only, per TransferParams) gives FilterType.Video, type
     * 2 (video only) gives FilterType.Audio, and any other value, including 0, gives Nil.
     */
    private TransferInfo.FilterType getFilterType(int transferType) {
        TransferInfo.FilterType filterType;
        if (transferType == TransferParams.TRANSFER_TYPE_AUDIO) {
            filterType = TransferInfo.FilterType.Video;
        } else if (transferType == TransferParams.TRANSFER_TYPES_VIDEO) {
            filterType = TransferInfo.FilterType.Audio;
        } else {
            filterType = TransferInfo.FilterType.Nil;
        }
        return filterType;
    }
}

/*
 * Builds TransferInfo objects that pair a source channel (uid, top sid, sub sid) with a transSid
 * value and a filter type.
 */
package com.yy.mobile.pluginstartlive.lianmai.crosschannel;

import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.LiveKitChannelManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransferInfo;

public class TransferInfoBuilder {
    /**
     * Takes the source uid, top sid and sub sid from LiveKitChannelManager's current channel;
     * returns null when there is no channel info.
     */
    public TransferInfo build(long transSid, TransferInfo.FilterType filterType) {
        TransferInfo transferInfo = null;
        FlowChannelInfo channelInfo = LiveKitChannelManager.getInstance().getChannelInfo();
        if (channelInfo != null) {
            long uid = channelInfo.getUid();
            long sid = channelInfo.getTopSid();
            long ssid = channelInfo.getSubSid();
            transferInfo = build(uid, sid, ssid, transSid, filterType);
        }
        return transferInfo;
    }

    /**
     * Values pass straight through without checks; TransLianmaiHelper calls this with transSid 1.
     */
    public TransferInfo build(long uid, long sid, long ssid, long transSid,
                              TransferInfo.FilterType filterType) {
        FlowChannelInfo channelInfo = new FlowChannelInfo(uid, sid, ssid);
        return new TransferInfo(channelInfo, transSid, filterType);
    }
}

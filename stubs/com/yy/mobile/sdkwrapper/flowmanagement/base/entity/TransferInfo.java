// Stand-in for the video SDK wrapper's description of a publish into another channel.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import java.util.Objects;

public class TransferInfo {
    /** The stream left out of the transfer; Nil sends both. */
    public enum FilterType {
        Video, Audio, Nil
    }

    private final FlowChannelInfo channelInfo;
    private final long transSid;
    private final FilterType filterType;

    public TransferInfo(FlowChannelInfo channelInfo, long transSid, FilterType filterType) {
        this.channelInfo = channelInfo;
        this.transSid = transSid;
        this.filterType = filterType;
    }

    public FlowChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public long getTransSid() {
        return transSid;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransferInfo)) return false;
        TransferInfo other = (TransferInfo) o;
        return transSid == other.transSid && filterType == other.filterType
                && Objects.equals(channelInfo, other.channelInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelInfo, transSid, filterType);
    }

    @Override
    public String toString() {
        return "TransferInfo{channelInfo=" + channelInfo + ", transSid=" + transSid
                + ", filterType=" + filterType + '}';
    }
}

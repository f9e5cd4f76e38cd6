// Stand-in for the video SDK wrapper's channel of a stream: user, top channel, sub channel.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import java.util.Objects;

public class FlowChannelInfo {
    private final long uid;
    private final long topSid;
    private final long subSid;

    public FlowChannelInfo(long uid, long topSid, long subSid) {
        this.uid = uid;
        this.topSid = topSid;
        this.subSid = subSid;
    }

    public long getUid() {
        return uid;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FlowChannelInfo)) return false;
        FlowChannelInfo other = (FlowChannelInfo) o;
        return uid == other.uid && topSid == other.topSid && subSid == other.subSid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, topSid, subSid);
    }

    @Override
    public String toString() {
        return "FlowChannelInfo{uid=" + uid + ", topSid=" + topSid + ", subSid=" + subSid + '}';
    }
}

/*
 * Holds the target of a cross-channel transfer (uid, app id, sid, sub sid, line id) and its
 * transfer type. TransLianmaiHelper reads uid, sid, subSid and transferType.
 */
package com.yy.mobile.pluginstartlive.lianmai.crosschannel;

public class TransferParams {

    /**
     * 正常
     */
    public static final int TRANSFER_TYPE_VIDEO_AUDIO = 0;
    /**
     * 纯音频（不传视频）
     */
    public static final int TRANSFER_TYPE_AUDIO = 1;
    /**
     * 纯视频（不传音频）
     */
    public static final int TRANSFER_TYPES_VIDEO = 2;

    /**
     * Fields are set only in the constructors and have no setters, so an instance never changes
     * after construction.
     */
    private long uid;
    private int appId;
    private long sid;
    private long subSid;
    private int lineid;
    private int transferType;

    /**
     * Five-argument form; transferType defaults to TRANSFER_TYPE_VIDEO_AUDIO (0).
     */
    public TransferParams(long uid, int appId, long sid, long subSid, int lineid) {
        this.uid = uid;
        this.appId = appId;
        this.sid = sid;
        this.subSid = subSid;
        this.lineid = lineid;
        this.transferType = TRANSFER_TYPE_VIDEO_AUDIO;
    }

    /**
     * transferType is not checked; in TransLianmaiHelper any value other than 1 or 2 maps to
     * FilterType.Nil.
     */
    public TransferParams(long uid, int appId, long sid, long subSid, int lineid, int transferType) {
        this.uid = uid;
        this.appId = appId;
        this.sid = sid;
        this.subSid = subSid;
        this.lineid = lineid;
        this.transferType = transferType;
    }

    public long getUid() {
        return uid;
    }

    public int getTransferType() {
        return transferType;
    }

    public int getAppId() {
        return appId;
    }

    public long getSid() {
        return sid;
    }

    public long getSubSid() {
        return subSid;
    }

    public int getLineid() {
        return lineid;
    }

    @Override
    public String toString() {
        return "TransferParams{" +
                "uid=" + uid +
                ", appId=" + appId +
                ", sid=" + sid +
                ", subSid=" + subSid +
                ", lineid=" + lineid +
                ", transferType=" + transferType +
                '}';
    }
}

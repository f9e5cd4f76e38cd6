// Stand-in for the live kit SDK's anchor publisher: publish state, business info, quality, mic and cross-channel transfers.
package com.yy.yylivekit.anchor;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.BuzInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransferInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class Publisher {
    private static final Publisher INSTANCE = new Publisher();

    public enum State {
        Idle, Publishing
    }

    private final List<TransferInfo> transfers = new ArrayList<>();
    private BuzInfo buzInfo = new BuzInfo();
    private VideoQuality quality = VideoQuality.HD;
    private int micNo;

    private Publisher() {
    }

    public static Publisher getInstance() {
        return INSTANCE;
    }

    /** Publishing while any transfer to another channel is active. */
    public synchronized State getState() {
        return !transfers.isEmpty() ? State.Publishing : State.Idle;
    }

    public synchronized void setBuzInfo(BuzInfo buzInfo) {
        this.buzInfo = buzInfo;
    }

    /** An ordinary live publish (new BuzInfo()) until set. */
    public synchronized BuzInfo getBuzInfo() {
        return buzInfo;
    }

    public synchronized void switchQuality(VideoQuality quality) {
        this.quality = quality;
    }

    /** HD until switched. */
    public synchronized VideoQuality getQuality() {
        return quality;
    }

    /** Adds the transfer to the active ones; a transfer equal to an active one is not added twice. */
    public synchronized void startPublishToOtherChannel(TransferInfo transferInfo) {
        Objects.requireNonNull(transferInfo, "transferInfo");
        if (!transfers.contains(transferInfo)) {
            transfers.add(transferInfo);
        }
    }

    /** Removes the active transfer equal to the given one; nothing happens when none is. */
    public synchronized void stopPublishToOtherChannel(TransferInfo transferInfo) {
        transfers.remove(transferInfo);
    }

    /** A copy of the active transfers in start order; later starts and stops do not change it. */
    public synchronized List<TransferInfo> getTransfers() {
        return Collections.unmodifiableList(new ArrayList<>(transfers));
    }

    public synchronized void setMicNo(int micNo) {
        this.micNo = micNo;
    }

    /** 0 until set. */
    public synchronized int getMicNo() {
        return micNo;
    }
}

// Stand-in for the video SDK wrapper's audience video manager: keeps whether the watched video is mixed and transcoded.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

public class AudienceVideoManager {
    private static final AudienceVideoManager INSTANCE = new AudienceVideoManager();

    private volatile boolean videoNeedMixture;
    private volatile boolean needTranscode;

    private AudienceVideoManager() {
    }

    public static AudienceVideoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setVideoNeedMixture(boolean need, boolean transcode) {
        this.videoNeedMixture = need;
        this.needTranscode = transcode;
    }

    /** The need flag of the last setVideoNeedMixture call, false before any call. */
    public boolean isVideoNeedMixture() {
        return videoNeedMixture;
    }

    /** The transcode flag of the last setVideoNeedMixture call, false before any call. */
    public boolean isNeedTranscode() {
        return needTranscode;
    }
}

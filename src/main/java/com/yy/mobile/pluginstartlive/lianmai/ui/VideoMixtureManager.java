/*
 * Passes a video-mixture flag to the audience video manager and derives the transcoding flag from
 * the current live configuration; callers use the one shared instance from getInstance.
 */
package com.yy.mobile.pluginstartlive.lianmai.ui;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.media.ILiveConfig;
import com.yymobile.core.media.ILiveConfigCore;
import com.yymobile.core.media.LiveConfigType;

public class VideoMixtureManager {
    private static final String TAG = "VideoMixtureManager";
    public void setVideoNeedMixture(boolean need){
        ILiveConfig currentLiveConfig = ICoreManagerBase.getCore(ILiveConfigCore.class).getLiveConfig();
        boolean meAsLinker = currentLiveConfig.getType() == LiveConfigType.LianMai;
        // Transcoding is requested only when the current config type is not LianMai; for example,
        // a LianMai config gives needTransCode false.
        boolean needTransCode = !meAsLinker;
        MLog.info(TAG, "setVideoNeedMixture() called with: needMixture = [" + need + "], meAsLinker: %b, needTransCode: %b", meAsLinker, needTransCode);
        AudienceVideoManager.getInstance().setVideoNeedMixture(need, needTransCode);
    }
    public static VideoMixtureManager getInstance(){
        return VideoMixtureManager.Holder.INSTANCE;
    }
    private VideoMixtureManager(){}
    /**
     * The instance is built when getInstance first touches Holder, and class initialisation
     * guarantees it is created once.
     */
    private static class Holder{
        private static final VideoMixtureManager INSTANCE = new VideoMixtureManager();
    }
}

// Stand-in for the video SDK wrapper's channel manager: the current channel of the logged-in user.
package com.yy.mobile.sdkwrapper.flowmanagement.api.channel;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

public class LiveKitChannelManager {
    private static final LiveKitChannelManager INSTANCE = new LiveKitChannelManager();

    private LiveKitChannelManager() {
    }

    public static LiveKitChannelManager getInstance() {
        return INSTANCE;
    }

    /** The login uid with the current channel's top and sub sid, or null when not in a channel. */
    public FlowChannelInfo getChannelInfo() {
        ChannelInfo channel = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        if (channel == null) {
            return null;
        }
        return new FlowChannelInfo(LoginUtil.getUid(), channel.topSid, channel.subSid);
    }
}

/*
 * Answers line queries from current session state: the channel comes from the channel link core,
 * and the user id comes from the login utility.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineInfoRepository
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo

class LIneInfoRepoImpl : LineInfoRepository {

    /**
     * Looked up once when the repository is built, and reused for every later call.
     */
    private val core = ICoreManagerBase.getChannelLinkCore()

    override fun currentChannel(): ChannelInfo? {
        return core.currentChannelInfo
    }

    override fun currentUid(): Long {
        return LoginUtil.getUid()
    }
}

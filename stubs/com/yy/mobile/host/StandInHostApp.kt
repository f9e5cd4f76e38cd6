// Stand-in for the app that loads this plug-in: registers the plug-in's Darts factory and
// components, starts ARouter, hands in the cores the app provides (the lianmai signalling server,
// the live config, the current channel) and holds the app's state (login uid, flavor, cameras).
package com.yy.mobile.host

import android.app.Application
import android.hardware.Camera
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.unionyy.mobile.spdt.Spdt
import com.unionyy.mobile.spdt.annotation.MEIPAI
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.uniondif.LiveKitAppidManager
import com.yy.yylivekit.model.Channel
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.media.ILiveConfig
import com.yymobile.core.media.ILiveConfigCore
import com.yymobile.core.media.LiveConfigType
import org.robolectric.shadows.ShadowCamera

@Suppress("DEPRECATION")
class StandInHostApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        ARouter.init(this)
        if (ICoreManagerBase.getCore(IAnchorLiveCore::class.java) == null) {
            ICoreManagerBase.registerDartsFactory(Class.forName(DARTS_FACTORY).newInstance() as DartsFactory)
        }
        componentsFactory = (Class.forName(COMPONENTS_FACTORY).newInstance() as ComponentsFactory).apply { initClzMap() }
        ICoreManagerBase.addCore(LineRepository::class.java, lineServer)
        ICoreManagerBase.addCore(ILiveConfigCore::class.java, liveConfig)
        ICoreManagerBase.getChannelLinkCore().currentChannelInfo = ChannelInfo(TOP_SID, SUB_SID)
        ICoreManagerBase.getCore(IAnchorLiveCore::class.java).observableChannel.channel = Channel(TOP_SID, SUB_SID)
        LoginUtil.setUid(UID)
        LiveKitAppidManager.setLiveKitAppid(APPID)
        Spdt.setFlavor(MEIPAI())
        liveConfig.type = LiveConfigType.Normal
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK)
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT)
    }

    private fun addCamera(id: Int, facing: Int) {
        ShadowCamera.addCameraInfo(id, Camera.CameraInfo().also { it.facing = facing })
    }

    /** The app's live config: its type is what the app is doing now. */
    class LiveConfigStandIn : ILiveConfigCore {
        @Volatile
        var type: LiveConfigType = LiveConfigType.Normal

        override fun getLiveConfig(): ILiveConfig = ILiveConfig { type }
    }

    companion object {
        const val DARTS_FACTORY = "com.yy.android.sniper.apt.darts.pluginstartlive\$\$\$DartsFactory\$\$\$proxy"
        const val COMPONENTS_FACTORY = "com.duowan.mobile.entlive.ComponentsFactoryIpml_pluginstartlive"
        const val UID = 10001L
        const val TOP_SID = 80001L
        const val SUB_SID = 80001L
        const val APPID = 1001

        private lateinit var instance: StandInHostApp

        /** One server and one live config for the whole process, as the app has. */
        val lineServer = LineServerStandIn()
        val liveConfig = LiveConfigStandIn()
        lateinit var componentsFactory: ComponentsFactory
            private set

        @JvmStatic
        fun getInstance(): StandInHostApp = instance
    }
}

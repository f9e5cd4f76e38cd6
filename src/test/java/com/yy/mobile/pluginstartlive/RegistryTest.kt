/*
 * Checks the plug-in's registrations: each core interface must resolve through
 * ICoreManagerBase.getCore to its implementation and return the same object on every call, and the
 * component factory must link containers to configs and configs to component lists as shown.
 */
package com.yy.mobile.pluginstartlive

import com.duowan.mobile.entlive.ShowChannelComponentWrapper
import com.yy.mobile.host.StandInHostApp
import com.yy.mobile.pluginstartlive.component.SecondMicVideoComponent
import com.yy.mobile.pluginstartlive.component.ShowChannelComponent
import com.yy.mobile.pluginstartlive.component.StartLiveComponent
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.core.LianMaiCoreImpl
import com.yy.mobile.pluginstartlive.media.videodecoration.IVideoDecoration
import com.yy.mobile.pluginstartlive.media.videodecoration.VideoDecorationImpl
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.IChannelCore
import com.yy.mobile.pluginstartlive.startlivecore.auth.IMPAuthCore
import com.yy.mobile.pluginstartlive.startlivecore.auth.impl.MPAuthCoreImpl
import com.yy.mobile.pluginstartlive.startlivecore.livekit.ILiveKitPublishCore
import com.yy.mobile.pluginstartlive.startlivecore.livekit.impl.LiveKitPublishImpl
import com.yy.mobile.pluginstartlive.startlivecore.mobilelive.MeipaiMobileLiveCoreImpl
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.AnchorLiveCoreImpl
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.YYChannelCoreImpl
import com.yy.mobile.pluginstartlive.template.config.LiveEndBaseConfig
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig
import com.yy.mobile.pluginstartlive.template.config.LivePreviewBaseConfig
import com.yy.mobile.pluginstartlive.template.container.LiveFormalComponentContainer
import com.yy.mobile.pluginstartlive.template.container.LivePreviewComponentContainer
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.mobilelive.IMobileLiveCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegistryTest {

    @Test
    fun eachCoreGivesItsOneSharedImpl() {
        mapOf(
            ILianmaiCore::class.java to LianMaiCoreImpl::class.java,
            IVideoDecoration::class.java to VideoDecorationImpl::class.java,
            IMPAuthCore::class.java to MPAuthCoreImpl::class.java,
            IChannelCore::class.java to YYChannelCoreImpl::class.java,
            IAnchorLiveCore::class.java to AnchorLiveCoreImpl::class.java,
            IMobileLiveCore::class.java to MeipaiMobileLiveCoreImpl::class.java,
            ILiveKitPublishCore::class.java to LiveKitPublishImpl::class.java
        ).forEach { (api, impl) ->
            val core = ICoreManagerBase.getCore(api)
            // isInstance accepts subclasses of the implementation; the message names both the
            // interface and what was actually returned.
            assertTrue("$api gives $core", impl.isInstance(core))
            // A second lookup must return the identical object, so each core is created once and
            // shared.
            assertSame(core, ICoreManagerBase.getCore(api))
        }
    }

    @Test
    fun componentMapsLinkContainersConfigsAndComponents() {
        val factory = StandInHostApp.componentsFactory
        // Exactly 5 component wrappers are registered, and ShowChannelComponent maps to
        // ShowChannelComponentWrapper.
        assertEquals(5, factory.mComponentWrappers.size)
        assertSame(ShowChannelComponentWrapper::class.java, factory.mComponentWrappers[ShowChannelComponent::class.java])
        // A two-step lookup from container to config to component list: the formal container gives
        // SecondMicVideoComponent, the preview container gives StartLiveComponent, and the end
        // config gives an empty list.
        assertEquals(listOf(SecondMicVideoComponent::class.java),
            factory.mConfigToComponentMap[factory.mContainerToConfigMap[LiveFormalComponentContainer::class.java]])
        assertEquals(listOf(StartLiveComponent::class.java),
            factory.mConfigToComponentMap[factory.mContainerToConfigMap[LivePreviewComponentContainer::class.java]])
        assertEquals(emptyList<Any>(), factory.mConfigToComponentMap[LiveEndBaseConfig::class.java])
        // The three configs are exactly the container map's values, with no extra config
        // registered.
        assertEquals(setOf(LiveEndBaseConfig::class.java, LiveFormalBaseConfig::class.java, LivePreviewBaseConfig::class.java),
            factory.mContainerToConfigMap.values.toSet())
    }
}

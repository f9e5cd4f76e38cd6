/*
 * Empty ILiveKitPublishCore implementation registered through @DartsRegister; it has no members or
 * behaviour.
 */
package com.yy.mobile.pluginstartlive.startlivecore.livekit.impl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.livekit.ILiveKitPublishCore

@DartsRegister(dependent = ILiveKitPublishCore::class)
class LiveKitPublishImpl : ILiveKitPublishCore

/*
 * Empty IChannelCore implementation registered through @DartsRegister; it has no members.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.IChannelCore

@DartsRegister(dependent = IChannelCore::class)
class YYChannelCoreImpl : IChannelCore

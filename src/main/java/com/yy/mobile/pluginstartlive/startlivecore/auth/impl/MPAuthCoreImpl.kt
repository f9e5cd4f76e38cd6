/*
 * Empty IMPAuthCore implementation registered through @DartsRegister; it adds no behaviour.
 */
package com.yy.mobile.pluginstartlive.startlivecore.auth.impl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.auth.IMPAuthCore

@DartsRegister(dependent = IMPAuthCore::class)
class MPAuthCoreImpl : IMPAuthCore

/*
 * Empty IVideoDecoration implementation registered through @DartsRegister, with no behaviour.
 */
package com.yy.mobile.pluginstartlive.media.videodecoration

import com.yy.android.sniper.annotation.sneak.DartsRegister

@DartsRegister(dependent = IVideoDecoration::class)
class VideoDecorationImpl : IVideoDecoration

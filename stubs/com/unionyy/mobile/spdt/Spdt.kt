// Stand-in for the spdt flavor library's runtime: holds the product flavor the host runs as.
package com.unionyy.mobile.spdt

import com.unionyy.mobile.spdt.annotation.MEIPAI
import com.unionyy.mobile.spdt.annotation.SpdtFlavor

object Spdt {
    @Volatile
    private var current: SpdtFlavor = MEIPAI()

    /** The flavor last given to setFlavor; MEIPAI until then. */
    @JvmStatic
    fun currentFlavor(): SpdtFlavor = current

    @JvmStatic
    fun setFlavor(flavor: SpdtFlavor) {
        current = flavor
    }
}

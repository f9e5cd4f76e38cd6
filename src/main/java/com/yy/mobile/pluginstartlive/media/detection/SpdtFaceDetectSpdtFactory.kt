/*
 * Chooses the SpdtFaceDetect implementation for the running build flavor by comparing the class of
 * Spdt.currentFlavor(). Each matching call builds a new object.
 */
package com.yy.mobile.pluginstartlive.media.detection

import com.unionyy.mobile.spdt.Spdt
import com.unionyy.mobile.spdt.SpdtExpectToActualFactory
import com.unionyy.mobile.spdt.annotation.LAOTIE
import com.unionyy.mobile.spdt.annotation.MEIPAI
import com.unionyy.mobile.spdt.annotation.SpdtKeep
import com.unionyy.mobile.spdt.annotation.VIVO
import com.unionyy.mobile.spdt.annotation.XIAOMI

/**
 * 创建脸部检测
 */
@SpdtKeep
class `SpdtFaceDetect$$SpdtFactory` : SpdtExpectToActualFactory<SpdtFaceDetect> {
    override fun create(): SpdtFaceDetect? {
        // Matching is by exact class. MEIPAI gets MeipaiFaceDetect, three flavors share
        // DefaultFaceDetect, and any other flavor yields null.
        return when (Spdt.currentFlavor().javaClass) {
            MEIPAI::class.java -> MeipaiFaceDetect()
            XIAOMI::class.java -> DefaultFaceDetect()
            LAOTIE::class.java -> DefaultFaceDetect()
            VIVO::class.java -> DefaultFaceDetect()
            else -> null
        }
    }
}

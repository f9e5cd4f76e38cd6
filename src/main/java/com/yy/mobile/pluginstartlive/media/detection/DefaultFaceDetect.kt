/*
 * Supplies the face-detection variant for the XIAOMI, LAOTIE and VIVO flavors, which sets up no
 * detection library.
 */
package com.yy.mobile.pluginstartlive.media.detection

import android.content.Context

import com.unionyy.mobile.spdt.annotation.LAOTIE
import com.unionyy.mobile.spdt.annotation.SpdtActual
import com.unionyy.mobile.spdt.annotation.VIVO
import com.unionyy.mobile.spdt.annotation.XIAOMI
import com.yy.mediaframework.facedetection.MobileFaceDetection

/**
 * 默认的不使用人脸检测
 */
@SpdtActual(values = [XIAOMI::class, LAOTIE::class, VIVO::class])
class DefaultFaceDetect : SpdtFaceDetect {
    /**
     * The context is ignored and null is always returned, so these flavors get no detector.
     */
    override fun setupFaceDetectLib(context: Context): MobileFaceDetection? {
        return null
    }
}

/*
 * The SpdtFaceDetect chosen for MEIPAI through @SpdtActual; it builds a new MobileFaceDetection on
 * each call and never returns null.
 */
package com.yy.mobile.pluginstartlive.media.detection

import android.content.Context
import com.unionyy.mobile.spdt.annotation.MEIPAI
import com.unionyy.mobile.spdt.annotation.SpdtActual
import com.yy.mediaframework.facedetection.MobileFaceDetection

/**
 * 美拍渠道使用人脸检测
 */
@SpdtActual(values = [MEIPAI::class])
class MeipaiFaceDetect : SpdtFaceDetect {
    override fun setupFaceDetectLib(context: Context): MobileFaceDetection? {
        return MobileFaceDetection(context)
    }
}

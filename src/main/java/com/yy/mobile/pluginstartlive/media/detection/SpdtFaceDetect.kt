/*
 * Per-flavour hook for setting up face detection; the nullable return lets a flavour provide no
 * detector.
 */
package com.yy.mobile.pluginstartlive.media.detection

import android.content.Context
import com.yy.mediaframework.facedetection.MobileFaceDetection

/**
 * 人脸检测，按渠道由 SpdtFaceDetect$$SpdtFactory 给出实现
 */
interface SpdtFaceDetect {
    fun setupFaceDetectLib(context: Context): MobileFaceDetection?
}

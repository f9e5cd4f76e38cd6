/*
 * Read by TestLiveParamShowManager; nothing in this object sets or clears it by itself.
 */
package com.yy.mobile.pluginstartlive.media.camera

/**
 * 当前使用的摄像头预览：创建时设置，释放时清空
 */
object CameraPreviewInstance {
    var curCamera: CameraPreview? = null
}

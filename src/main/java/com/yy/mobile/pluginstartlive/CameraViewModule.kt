/*
 * Holds the camera screen's mirror, flash and front/back state as LiveData and pushes every change
 * to CameraPreviewInstance.curCamera, skipping the push when there is no current camera. Camera
 * switch requests do not touch the camera directly. They go through a Flowable whose emitter is
 * captured when init subscribes to it, are thinned by throttleFirst and then run on the main
 * thread. init starts with mirror on, flash off and the front camera selected. onCleared drops the
 * subscription, after which switch requests have no effect.
 */
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.MutableLiveData
import com.yy.mobile.pluginstartlive.media.camera.CameraPreviewInstance
import com.yy.mobile.ui.BaseLiveViewModule
import com.yy.mobile.util.log.MLog
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class CameraViewModule : BaseLiveViewModule() {

    override val TAG = "CameraViewModule"

    private val mDisposable = CompositeDisposable()

    /**
     * Set only when the Flowable is subscribed in init, and null before that, so onSwitchCamera
     * does nothing without it.
     */
    private var mSwitchCameraEmitter: FlowableEmitter<Any>? = null

    val mirrorOpen by lazy { MutableLiveData<Boolean>() }

    val flashOpen by lazy { MutableLiveData<Boolean>() }

    val cameraFront by lazy { MutableLiveData<Boolean>() }

    init {

        initSwitchPreviewCameraFlowable()

        onSwitchMirror(true)
        onSwitchFlash(false)
        cameraFront.value = true
    }

    private fun initSwitchPreviewCameraFlowable() {
        // throttleFirst keeps the first tap and drops any tap in the next 1500 ms: taps at 0, 800
        // and 1600 ms give switches at 0 and 1600 only.
        mDisposable.add(Flowable.create<Any>({ emitter ->
            mSwitchCameraEmitter = emitter
        }, BackpressureStrategy.BUFFER)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A switch that throws is logged here, so the stream stays alive for the next tap.
                    try {
                        CameraPreviewInstance.curCamera?.switchPreviewCamera()
                        // With no current camera the state falls back to front (true).
                        cameraFront.value = CameraPreviewInstance.curCamera?.isFrontCamera ?: true
                        // Flash is forced off whenever the state is front or null.
                        if (cameraFront.value != false) {
                            //闪光灯只在后置摄像头代起作用
                            onSwitchFlash(false)
                        }
                    } catch (e: Exception) {
                        MLog.error(TAG, e)
                    }
                }, { }))
    }

    fun onSwitchCamera() {
        mSwitchCameraEmitter?.onNext("")
    }

    override fun onCleared() {
        mDisposable.clear()
        super.onCleared()
    }

    fun onSwitchMirror() {
        // A missing value counts as off, so the toggle turns mirroring on.
        onSwitchMirror(!(mirrorOpen.value ?: false))
    }

    fun onSwitchFlash() {
        // A missing value counts as on, so the toggle turns flash off.
        onSwitchFlash(!(flashOpen.value ?: true))
    }

    fun initMirror() {
        onSwitchMirror(true)
    }

    private fun onSwitchMirror(isMirrorOpen: Boolean) {
        mirrorOpen.value = isMirrorOpen
        CameraPreviewInstance.curCamera?.enableMirror(isMirrorOpen)
    }

    private fun onSwitchFlash(isFlashOpen: Boolean) {
        flashOpen.value = isFlashOpen
        CameraPreviewInstance.curCamera?.setCameraFlashMode(isFlashOpen)
    }


}

/*
 * Hosts the camera preview used when starting a live broadcast. Construction creates a camera
 * preview bound to this layout and a publisher fed by that preview, then registers the publisher
 * with the LiveParamManager singleton. release tears these down and marks the layout released.
 * After that, getCameraPreview returns null and setMicNo does nothing.
 */
package com.yy.mobile.pluginstartlive.preview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yy.mobile.pluginstartlive.media.camera.CameraPreview;
import com.yy.mobile.pluginstartlive.media.camera.ICameraPreview;
import com.yy.mobile.pluginstartlive.media.camera.IVideoPreview;
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager;
import com.yy.mobile.pluginstartlive.media.publisher.IVideoPublisher;
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublisher;
import com.yy.mobile.util.log.MLog;

/**
 * 负责视频预览的Layout
 */
public class VideoPreviewLayout extends FrameLayout implements IVideoPreview {
    private static final String TAG = "VideoPreviewLayout";

    private IVideoPublisher mVideoPublisher;
    private ICameraPreview mCameraPreview;
    private boolean mIsReleased;


    public VideoPreviewLayout(@NonNull Context context) {
        this(context, null);
    }

    public VideoPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this, and the order matters: the publisher needs the preview to exist
     * first, and LiveParamManager needs the publisher.
     */
    private void init() {
        mIsReleased = false;
        mCameraPreview = new CameraPreview(this);
        mVideoPublisher = new VideoPublisher(mCameraPreview);
        LiveParamManager.INSTANCE.init(mVideoPublisher);
    }

    @Override
    public void release() {
        MLog.info(TAG, "release");
        // The publisher is released before the camera preview it reads from, and then the
        // LiveParamManager link is removed.
        mVideoPublisher.release();
        ((CameraPreview) mCameraPreview).release();
        LiveParamManager.INSTANCE.unInit();
        mVideoPublisher = null;
        mCameraPreview = null;
        mIsReleased = true;
    }

    @Override
    public boolean isReleased() {
        // The layout counts as released if the flag is set or if either component is missing.
        return mIsReleased || mVideoPublisher == null || mCameraPreview == null;
    }

    @Override
    public ICameraPreview getCameraPreview() {
        return mCameraPreview;
    }

    @Override
    public void setVisibility(boolean isVisible, boolean gone) {
        // When hidden, gone chooses between GONE, which frees the layout space, and INVISIBLE,
        // which keeps it.
        if (isVisible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(gone ? GONE : INVISIBLE);
        }
    }

    public void setMicNo(int micNo) {
        if (mVideoPublisher != null) {
            mVideoPublisher.setMicNo(micNo);
        }
    }
}

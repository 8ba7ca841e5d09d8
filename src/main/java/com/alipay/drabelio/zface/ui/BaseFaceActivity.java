package com.alipay.drabelio.zface.ui;

import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;

import android.os.Bundle;

import app.face.core.DialogController;
import app.face.core.FaceFlowCallback;
import camera.CameraError;
import camera.CameraListener;

/**
 * Base of the face capture screens: the flow's end answers the caller with the status code and
 * closes the screen; a retry starts the capture again.
 */
public class BaseFaceActivity extends BioFragmentContainer implements FaceFlowCallback, CameraListener {
    public DialogController dialogController;
    public byte[] lastFrame;
    public int frameCount;
    public boolean useCamera1;
    protected boolean mIsUploading;
    public boolean processing = true;
    public int attempts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogController = new DialogController(this, this, 3);
    }

    @Override
    public void onPreviewFrame(byte[] frame) {
        if (processing) {
            lastFrame = frame;
            frameCount++;
        }
    }

    @Override
    public void switchToCamera1(boolean fallback) {
        useCamera1 = fallback;
    }

    @Override
    public void onFrameComplete(boolean success) {
        processing = !success;
    }

    /** A camera failure shows the camera error dialog, whose button ends the flow. */
    @Override
    public void onErrorEvent(CameraError error) {
        dialogController.showCameraInitError();
    }

    @Override
    public void retry(int retryCount) {
        attempts = retryCount;
        processing = true;
    }

    @Override
    public void retryUpload() {
        mIsUploading = true;
    }

    @Override
    public void sendResponse(int statusCode, String responseMessage) {
        sendResponseWithSubcode(statusCode, responseMessage, responseMessage);
        finish();
    }

    @Override
    public void showFrame() {
    }

    @Override
    public void stopProcess() {
        processing = false;
    }
}

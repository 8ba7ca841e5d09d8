package com.alipay.drabelio.zface.ui;

import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;

import app.face.core.FaceFlowCallback;

/**
 * Base of the face capture screens: the flow's end answers the caller with the status code and
 * closes the screen; a retry starts the capture again.
 */
public class BaseFaceActivity extends BioFragmentContainer implements FaceFlowCallback {
    protected boolean mIsUploading;
    public boolean processing = true;
    public int attempts;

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

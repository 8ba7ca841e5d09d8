package com.alipay.drabelio.zface.ui;

import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import appcontext.ContextProvider;

import app.face.core.DialogController;
import app.face.core.FaceFlowCallback;
import camera.CameraError;
import camera.PresenterApi;
import camera.CameraListener;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.zoloz.toyger.face.ToygerFaceAttr;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;
import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.beans.PreviewData;
import com.alipay.zoloz.zface.beans.UploadData;

import java.util.Map;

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
    public PresenterApi mZFacePresenter;

    /**
     * The camera host gets the remote configuration of the bio app named by the intent, the dialogs
     * are made before the layout's views are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextProvider.getInstance().setContext(this);
        mZFacePresenter = new PresenterApi(this);
        mZFacePresenter.remoteConfig = loadRemoteConfig();
        dialogController = createAlertUtils(3);
        int layout = getLayoutResId();
        if (layout != 0) {
            setContentView(layout);
            onInitView();
        }
    }

    private FaceRemoteConfig loadRemoteConfig() {
        String tag = getIntent() == null ? null : getIntent().getStringExtra("com.drabelio.mobile.security.bio.action.intent.app");
        BioAppDescription description = descriptionOf(tag);
        if (description != null && description.getCfg() != null) {
            mBioAppDescription = description;
        }
        return loadRemoteConfig(tag);
    }

    private static BioAppDescription descriptionOf(String tag) {
        BioServiceManager services = BioServiceManager.getCurrentInstance();
        BioAppManager apps = services == null ? null : services.getBioService(BioAppManager.class);
        return apps == null ? null : apps.getBioAppDescription(tag);
    }

    /** The remote config of the bio app with this tag, or the defaults. */
    public static FaceRemoteConfig loadRemoteConfig(String tag) {
        BioAppDescription description = descriptionOf(tag);
        if (description != null && description.getCfg() != null) {
            return JSON.parseObject(description.getCfg(), FaceRemoteConfig.class);
        }
        return new FaceRemoteConfig();
    }

    public DialogController createAlertUtils(int maxRetries) {
        return new DialogController(this, this, maxRetries);
    }

    public int getLayoutResId() {
        return 0;
    }

    public void onInitView() {
    }

    /**
     * Without the camera permission the permission dialog is shown: its button opens the app's
     * settings (the permission is checked again on the return), its cancel ends the flow.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onHasPermissionResume();
        } else {
            dialogController.showCameraPermissionDialog((dialog, which) -> startActivity(
                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null))));
        }
    }

    /** With the camera permission the front camera's preview starts. */
    public void onHasPermissionResume() {
        if (mZFacePresenter.camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mZFacePresenter.start(id);
                return;
            }
        }
    }

    public void onUploadSuccess(UploadData uploadData) {
        mIsUploading = false;
    }

    public String getCurrentActionName() {
        return null;
    }

    public void handleFinish(boolean success) {
    }

    public void onEvent(int eventId, Map<String, Object> params) {
    }

    public void onFrameQualify(Bitmap bitmap, ToygerFaceAttr faceAttr) {
    }

    public void onFrameStateUpdate(FrameStateData stateData) {
    }

    public void onPreviewFrame(PreviewData previewData) {
    }

    public void onSurfaceviewInit(double x, double y) {
    }

    public void releaseCameraView() {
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

package com.alipay.zoloz.zface.ui;

import android.widget.TextView;

import com.alipay.drabelio.zface.ui.BaseFaceActivity;
import com.alipay.mobile.security.bio.service.BioUploadCallBack;
import com.alipay.mobile.security.bio.service.BioUploadResult;
import com.alipay.zoloz.hardware.camera.widget.CameraView;
import com.alipay.zoloz.toyger.face.ToygerFaceService;
import com.drabelio.builder.R;

import app.presenter.FacePresenterImpl;
import app.state.MessageLevel;

import camera.CameraHost;
import camera.CameraSession;

import face.session.WillingSession;
import face.session.WillingView;

/**
 * The face screen of the liveness actions: the face flow of BaseFaceActivity with the app tag, the
 * current action's view and, when willingness verification is on, its view and session. The face
 * engine tells it of the run (events, frame states, page colour, the end).
 */
public class ZFaceActivity extends BaseFaceActivity implements BioUploadCallBack, ToygerFaceService.Callback {
    public String mAppTag;
    public ActionView mCurrentActionView;
    public WillingView mVideoVerifyView;
    public WillingSession mVideoVerifiPresenter;
    /** The text above the face frame; updateFaceTopTipsText shows tips there. */
    public TextView faceTopTips;

    public CameraSession cameraSession;

    public CameraHost createPresenter(CameraSession cameraSession, CameraView cameraView) {
        return mZFacePresenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_zface;
    }

    /** The screen's views are set up with the presenter made for its camera session and view. */
    @Override
    public void onInitView() {
        faceTopTips = findViewById(R.id.zface_top_tips);
        cameraSession = new CameraSession();
        createPresenter(cameraSession, findViewById(R.id.zface_camera_view));
        if (mZFacePresenter instanceof FacePresenterImpl) {
            ((FacePresenterImpl) mZFacePresenter).uploadService.addCallBack(this);
        }
        WillingView willingView = mVideoVerifyView;
        if (willingView != null) {
            willingView.rootView = findViewById(R.id.zface_willing_root);
            willingView.tipText = findViewById(R.id.zface_willing_tip);
            willingView.promptText = findViewById(R.id.zface_willing_prompt);
            willingView.confirmIcon = findViewById(R.id.zface_willing_confirm_icon);
            willingView.confirmText = findViewById(R.id.zface_willing_confirm_txt);
            willingView.faceTipsText = findViewById(R.id.zface_top_tips);
        }
        super.onInitView();
    }

    /**
     * The engine's end of the liveness run: the presenter ends it, collects and uploads. With
     * willingness verification the session runs first, and its end hands the stored state on.
     */
    @Override
    public void handleFinish(boolean success) {
        if (!(mZFacePresenter instanceof FacePresenterImpl)) {
            return;
        }
        FacePresenterImpl presenter = (FacePresenterImpl) mZFacePresenter;
        if (mVideoVerifiPresenter == null) {
            presenter.innerHandleFinished(success, null);
            return;
        }
        presenter.finishState = success;
        mVideoVerifiPresenter.controller.stateMachine.t(MessageLevel.MESSAGE_WAITING_FOR_AGREEMENT);
    }

    /** The gateway's answer to the upload is the screen's result. */
    @Override
    public boolean onResponse(BioUploadResult result) {
        sendResponseWithSubcode(result.productRetCode, result.subCode, result.subMsg);
        finish();
        return true;
    }

    public camera.PresenterApi getZFacePresenter() {
        return mZFacePresenter;
    }

    /** Colours the page for the current liveness step; the group screen posts it to its views. */
    public void changePageColor(String color) {
    }

    public void updateFaceTopTipsText(String text) {
        if (faceTopTips != null) {
            faceTopTips.setText(text);
        }
    }
}

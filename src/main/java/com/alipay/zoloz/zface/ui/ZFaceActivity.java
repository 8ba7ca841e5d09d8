package com.alipay.zoloz.zface.ui;

import android.widget.TextView;

import com.alipay.drabelio.zface.ui.BaseFaceActivity;
import com.alipay.zoloz.hardware.camera.widget.CameraView;

import camera.CameraHost;
import camera.CameraSession;

import face.session.WillingSession;
import face.session.WillingView;

/**
 * The face screen of the liveness actions: the face flow of BaseFaceActivity with the app tag, the
 * current action's view and, when willingness verification is on, its view and session.
 */
public class ZFaceActivity extends BaseFaceActivity {
    public String mAppTag;
    public ActionView mCurrentActionView;
    public WillingView mVideoVerifyView;
    public WillingSession mVideoVerifiPresenter;
    /** The text above the face frame; updateFaceTopTipsText shows tips there. */
    public TextView faceTopTips;

    public CameraHost createPresenter(CameraSession cameraSession, CameraView cameraView) {
        return mZFacePresenter;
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

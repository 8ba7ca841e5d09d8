package com.alipay.zoloz.zface.ui;

import app.face.core.DialogController;

import com.alipay.drabelio.zface.ui.BaseFaceActivity;

import camera.CameraHost;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.zoloz.hardware.camera.widget.gl.CameraGLSurfaceView;
import com.alipay.zoloz.toyger.face.ToygerFaceAttr;
import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.beans.PreviewData;
import com.alipay.zoloz.zface.beans.UploadData;
import com.alipay.zoloz.zface.ui.animation.ShowGuideAnimationManager;
import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;

import handler.MessageHandler;
import appcontext.ContextProvider;
import viewconfig.ViewScaleConfig;
import timer.IdleTimer;
import tips.TipsController;
import guide.AlertUtils;
import guide.GuideAnimationController;
import guide.GuideState;

import java.util.Arrays;
import java.util.Map;

/**
 * Face screen with a guide animation, tips and an idle timer. Most frame and event callbacks do
 * nothing here.
 */
public class GarfieldActivity extends BaseFaceActivity {
    public boolean stateFlag = false;
    public GuideAnimationController guideController;
    public AlertUtils alertUtils;
    public TipsController tipsController;
    public TextView sceneTextView;
    public String sceneText;

    public CameraGLSurfaceView surfaceView;

    public View backButton;

    public View rootView;
    public View allView;

    @Override
    public DialogController createAlertUtils(int i) {
        // onInitView writes into this field, so createAlertUtils must run before onInitView.
        AlertUtils alertUtils = new AlertUtils(this, this, i);
        this.alertUtils = alertUtils;
        return alertUtils;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_garfield;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate so it applies to the views inflated there.
        setTheme(R.style.FaceTranslucentNoAnimationTheme);
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        // Back-references to this activity are dropped, and the timer and animation are stopped
        // before the base teardown.
        TipsController tipsController = this.tipsController;
        if (tipsController != null) {
            tipsController.activity = null;
        }
        GuideAnimationController guideAnimationController = this.guideController;
        if (guideAnimationController != null) {
            guideAnimationController.tipsController = null;
            IdleTimer idleTimer = guideAnimationController.idleTimer;
            if (idleTimer != null) {
                // Marks the timer stopped and removes its queued message 1, so no pending tick is
                // delivered. The same pair is repeated below.
                idleTimer.stopped = true;
                ((MessageHandler) idleTimer.handler).removeMessages(1);
            }
            GuideAnimator animationManager = guideAnimationController.animationManager;
            if (animationManager != null) {
                animationManager.stop();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onFrameComplete(boolean z) {
        super.onFrameComplete(z);
        GuideAnimationController guideAnimationController = this.guideController;
        // Expects guideController to have been set by onInitView.
        guideAnimationController.animationManager.update(GuideState.PROCESSING);
        IdleTimer idleTimer = guideAnimationController.idleTimer;
        if (idleTimer != null) {
            idleTimer.stopped = true;
            ((MessageHandler) idleTimer.handler).removeMessages(1);
        }
    }

    @Override
    public void onHasPermissionResume() {
        super.onHasPermissionResume();
        // The guide restarts every time the activity resumes with permission granted.
        this.guideController.start();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        this.allView = findViewById(R.id.garfield_layout_all_view);
        CameraGLSurfaceView cameraGLSurfaceView = (CameraGLSurfaceView) findViewById(R.id.zface_surface_view);
        this.surfaceView = cameraGLSurfaceView;
        cameraGLSurfaceView.setCornerSize(getResources().getDimensionPixelSize(R.dimen.zface_garfield_dialog_corner));
        this.rootView = findViewById(R.id.garfield_root_view);
        this.sceneTextView = (TextView) findViewById(R.id.garfield_scene_text);
        this.sceneText = this.mZFacePresenter.remoteConfig.getFaceTips().sceneText;
        View backView = findViewById(R.id.garfield_back_btn);
        this.backButton = backView;
        backView.setOnClickListener(new BackClickListener(this, 0));
        View maskView = findViewById(R.id.garfield_mask_view);
        Context context = ContextProvider.getInstance().getContext();
        GradientDrawable gradientDrawable = new GradientDrawable();
        // With no context, the drawable is left without colour or corners but is still set as the
        // background.
        if (context != null) {
            ViewLoadService service = com.google.common.reflect.a_2.y();
            // The literal colour is used when no ViewLoadService is available.
            gradientDrawable.setColor(service == null ? -1644565 : service.getColor("zface_garfield_dialog_bg_color", R.color.zface_garfield_dialog_bg_color));
            // setCornerRadii takes an x and y radius for each of the four corners, so eight equal
            // values round every corner the same way.
            float[] radii = new float[8];
            float dimension = context.getResources().getDimension(R.dimen.zface_garfield_dialog_corner);
            gradientDrawable.setCornerRadius(dimension);
            Arrays.fill(radii, dimension);
            gradientDrawable.setCornerRadii(radii);
        }
        maskView.setBackground(gradientDrawable);
        View backView2 = this.backButton;
        Context context2 = ContextProvider.getInstance().getContext();
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        if (context2 != null) {
            ViewLoadService service2 = com.google.common.reflect.a_2.y();
            gradientDrawable2.setColor(service2 == null ? -1644565 : service2.getColor("zface_garfield_dialog_bg_color", R.color.zface_garfield_dialog_bg_color));
            float[] radii2 = new float[8];
            // Unit 1 is dp, so 16dp becomes pixels. At density 2.0 this gives 32px.
            float applyDimension = TypedValue.applyDimension(1, 16.0f, context2.getResources().getDisplayMetrics());
            gradientDrawable2.setCornerRadius(applyDimension);
            Arrays.fill(radii2, applyDimension);
            gradientDrawable2.setCornerRadii(radii2);
        }
        backView2.setBackground(gradientDrawable2);
        CameraHost cameraHost = this.mZFacePresenter;
        // Falls back to 20 when the presenter, the remote config or Coll is missing.
        boolean hasColl = !(cameraHost == null || cameraHost.remoteConfig == null || cameraHost.remoteConfig.getColl() == null);
        int time = !hasColl ? 20 : cameraHost.remoteConfig.getColl().getTime();
        GuideAnimationController guideAnimationController = new GuideAnimationController();
        guideAnimationController.layoutView = this.allView;
        if (hasColl) {
            // Converts milliseconds to whole seconds, truncating, so 2500 becomes 2.
            int lift_phone_start_time = cameraHost.remoteConfig.getColl().getLift_phone_start_time() / 1000;
            int quit_button_start_time = cameraHost.remoteConfig.getColl().getQuit_button_start_time() / 1000;
            guideAnimationController.liftStartSec = lift_phone_start_time;
            guideAnimationController.quitStartSec = quit_button_start_time;
        }
        guideAnimationController.totalTime = time;
        ShowGuideAnimationManager showGuideAnimationManager = new ShowGuideAnimationManager();
        guideAnimationController.animationManager = showGuideAnimationManager;
        showGuideAnimationManager.initialization((RelativeLayout) guideAnimationController.layoutView.findViewById(R.id.garfield_root_view), this);
        showGuideAnimationManager.setOnAnimationChangeListener(guideAnimationController);
        guideAnimationController.start();
        this.guideController = guideAnimationController;
        GuideCallback guideCallback = new GuideCallback(this);
        TipsController tipsController = new TipsController();
        tipsController.activity = this;
        tipsController.callback = guideCallback;
        this.tipsController = tipsController;
        // The tips and alert controllers both hold the same guide controller.
        this.guideController.tipsController = tipsController;
        this.alertUtils.guideController = this.guideController;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While an upload is running, the idle timer keeps running across pause.
        if (mIsUploading) {
            return;
        }
        GuideAnimationController guideAnimationController = this.guideController;
        IdleTimer idleTimer = guideAnimationController.idleTimer;
        if (idleTimer != null) {
            idleTimer.stopped = true;
            ((MessageHandler) idleTimer.handler).removeMessages(1);
        }
    }

    @Override
    public void onUploadSuccess(UploadData uploadData) {
        runOnUiThread(new UploadResultTask(1, this, uploadData));
    }

    @Override
    public void retry(int i) {
        // Visibility 0 is View.VISIBLE. Views are shown even when there is no presenter, but the
        // guide and capture restart only if a presenter exists.
        visibleView(0);
        CameraHost cameraHost = this.mZFacePresenter;
        if (cameraHost != null) {
            this.guideController.start();
            cameraHost.restart(i);
        }
    }

    @Override
    public void retryUpload() {
        super.retryUpload();
        visibleView(0);
        GuideAnimationController guideAnimationController = this.guideController;
        guideAnimationController.animationManager.update(GuideState.PROCESSING);
        IdleTimer idleTimer = guideAnimationController.idleTimer;
        if (idleTimer != null) {
            idleTimer.stopped = true;
            ((MessageHandler) idleTimer.handler).removeMessages(1);
        }
    }

    @Override
    public void showFrame() {
        IdleTimer idleTimer = this.guideController.idleTimer;
        if (idleTimer != null) {
            idleTimer.stopped = true;
            ((MessageHandler) idleTimer.handler).removeMessages(1);
        }
        // Visibility 4 is View.INVISIBLE, so the layout keeps its space while hidden.
        visibleView(4);
    }

    public void visibleView(int visibility) {
        // Every call sets the shared scale to 0.0001f, whatever the visibility value.
        ViewScaleConfig.scale = 0.0001f;
        View view = this.allView;
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public String getCurrentActionName() {
        return null;
    }

    @Override
    public void handleFinish(boolean z) {
    }

    @Override
    public void onEvent(int eventId, Map<String, Object> params) {
    }

    @Override
    public void onFrameQualify(Bitmap bitmap, ToygerFaceAttr toygerFaceAttr) {
    }

    @Override
    public void onFrameStateUpdate(FrameStateData stateData) {
    }

    @Override
    public void onPreviewFrame(PreviewData previewData) {
    }

    @Override
    public void onSurfaceviewInit(double x, double y) {
    }

    @Override
    public void releaseCameraView() {
    }

    @Override
    public void switchToCamera1(boolean z) {
    }
}

package com.alipay.zoloz.zface.group;

import tasks.ChunkPostTask;

import android.os.Build;

import androidx.recyclerview.widget.t0_2;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera.widget.CameraView;
import com.alipay.zoloz.toyger.face.LivenessAction;
import com.alipay.zoloz.toyger.face.ToygerFaceService;
import com.alipay.zoloz.zface.beans.Coll;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;
import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.ui.ActionConfig;
import com.alipay.zoloz.zface.ui.ActionView;
import com.alipay.zoloz.zface.ui.PhotinusActionView;
import com.alipay.zoloz.zface.ui.ScaleActionView;
import com.alipay.zoloz.zface.ui.ZFaceActivity;
import com.google.common.util.concurrent.T_2;
import com.drabelio.builder.R;

import app.dispatch2.TaskRunnable;

import face.session.WillingSession;
import face.session.WillingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import frames.FrameCollector;

import app.presenter.FacePresenterImpl;

import app.liveness.CameraParamsTask;
import app.liveness.CollectDispatchTask;
import app.liveness.PhotinusCollectTask;
import app.liveness.ReleaseTask;
import app.liveness.VideoCollectTask;

import camera.CameraHost;
import camera.CameraSession;
import camera.PresenterApi;

/**
 * Runs a sequence of liveness actions. Each action name maps to one ActionView in actionViews, and
 * events go only to the view of the current action.
 */
public class ZFaceGroupActivity extends ZFaceActivity {

    public FrameCollector frameCollector;
    public boolean viewScaleAdded = false;

    public final HashMap actionViews = new HashMap();

    public LivenessAction currentAction = null;

    public int currentActionIndex = -1;

    @Override
    public void changePageColor(String str) {
        // Views may only be changed on the UI thread, so the colour change is posted there.
        runOnUiThread(new ChunkPostTask(this, 20, str, false));
    }

    @Override
    public CameraHost createPresenter(CameraSession cameraSession, CameraView cameraView) {
        // The app tag is read before the presenter is built because the constructor takes it.
        this.mAppTag = getIntent().getStringExtra("com.drabelio.mobile.security.bio.action.intent.app");
        FacePresenterImpl facePresenterImpl = new FacePresenterImpl(cameraSession, this.mAppTag, cameraView);
        facePresenterImpl.startLatch = new CountDownLatch(1);
        facePresenterImpl.collectTasks = new ArrayList();
        CameraParamsTask cameraParamsTask = new CameraParamsTask();
        cameraParamsTask.collectRunnable = new TaskRunnable(cameraParamsTask, 25);
        facePresenterImpl.collectTasks.add(cameraParamsTask);
        facePresenterImpl.collectTasks.add(new CollectDispatchTask(3));
        facePresenterImpl.collectTasks.add(new CollectDispatchTask(0));
        facePresenterImpl.collectTasks.add(new ReleaseTask());
        FaceRemoteConfig faceRemoteConfig = facePresenterImpl.remoteConfig;
        if (faceRemoteConfig.getColl().enableRecordVideo) {
            VideoCollectTask videoCollectTask = new VideoCollectTask();
            videoCollectTask.status = 0;
            videoCollectTask.videoRecorder = null;
            t0_2 frameConfig = new t0_2();
            videoCollectTask.sessionAdapter = frameConfig;
            videoCollectTask.session = facePresenterImpl;
            // On Pixel models the default width is rounded down to a multiple of 64. For example,
            // 1080 becomes 1024 and 63 becomes 0.
            if (Build.MODEL.contains("Pixel")) {
                // Round the width down to a multiple of 64
                int width = frameConfig.d;
                if (width < 64) {
                    width = 0;
                }
                frameConfig.d = width / 64 * 64;
            }
            Coll coll = faceRemoteConfig.getColl();
            int videoWidth = coll.videoWidth;
            // The remote size is used only when both width and height are positive. It is applied
            // after the Pixel rounding, so it is used unrounded.
            if (videoWidth > 0) {
                int videoHeight = coll.videoHeight;
                if (videoHeight > 0) {
                    frameConfig.d = videoWidth;
                    frameConfig.e = videoHeight;
                }
            }
            frameConfig.a = coll.videoBitRate;
            frameConfig.b = coll.videoFrameRate;
            facePresenterImpl.videoTask = videoCollectTask;
            facePresenterImpl.collectTasks.add(videoCollectTask);
        }
        PhotinusCollectTask photinusCollectTask = new PhotinusCollectTask();
        photinusCollectTask.status = 0;
        photinusCollectTask.videoRecorder = null;
        t0_2 frameConfig2 = new t0_2();
        photinusCollectTask.videoConfig = frameConfig2;
        photinusCollectTask.successFrames = new ArrayList();
        photinusCollectTask.failedFrames = new ArrayList();
        photinusCollectTask.session = facePresenterImpl;
        if (Build.MODEL.contains("Pixel")) {
            // Round the width down to a multiple of 64
            int photinusWidth = frameConfig2.d;
            if (photinusWidth < 64) {
                photinusWidth = 0;
            }
            frameConfig2.d = photinusWidth / 64 * 64;
        }
        facePresenterImpl.photinusTask = photinusCollectTask;
        facePresenterImpl.collectTasks.add(photinusCollectTask);
        if (faceRemoteConfig.getColl().collectExifData) {
            // The exif task is kept outside collectTasks and has its own latch, so completionLatch does
            // not count it.
            facePresenterImpl.exifTask = new CollectDispatchTask(1);
            facePresenterImpl.exifLatch = new CountDownLatch(1);
        }
        // The latch count is taken once here, so it equals the number of tasks added above.
        facePresenterImpl.completionLatch = new CountDownLatch(facePresenterImpl.collectTasks.size());
        this.mZFacePresenter = facePresenterImpl;
        FacePresenterImpl presenter = (FacePresenterImpl) this.mZFacePresenter;
        FrameCollector frameCollector = new FrameCollector();
        frameCollector.lastFrameTime = 0L;
        frameCollector.frameQueue = new LinkedBlockingQueue<>();
        frameCollector.session = cameraSession;
        frameCollector.presenter = presenter;
        this.frameCollector = frameCollector;
        // The view and the session refer to each other, so both links are set before returning.
        if (this.mZFacePresenter.remoteConfig.getColl().enableWillingVerify) {
            WillingView willingView = new WillingView(this);
            this.mVideoVerifyView = willingView;
            WillingSession willingSession = new WillingSession(this, willingView, this.mZFacePresenter);
            this.mVideoVerifiPresenter = willingSession;
            this.mVideoVerifyView.session = willingSession;
        }
        return this.mZFacePresenter;
    }

    @Override
    public String getCurrentActionName() {
        LivenessAction livenessAction = this.currentAction;
        return livenessAction != null ? livenessAction.getName() : "";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_multiaction;
    }

    @Override
    public void onEvent(int eventId, Map<String, Object> params) {
        ToygerFaceService toygerFaceService = this.mZFacePresenter.faceService;
        List<LivenessAction> livenessActions = null;
        if (toygerFaceService != null) {
            livenessActions = toygerFaceService.getLivenessActions();
        }
        HashMap hashMap = this.actionViews;
        // The stored index from the last -10 event picks the action here.
        if (eventId == -14) {
            // The current action is kept when no action has the stored index
            Iterator<LivenessAction> it = livenessActions.iterator();
            while (it.hasNext()) {
                LivenessAction livenessAction = it.next();
                if (livenessAction.getIndex() == this.currentActionIndex) {
                    this.currentAction = livenessAction;
                    break;
                }
            }
        } else {
            if (eventId == -10) {
                // The action is cleared now and resolved on a later -14 event.
                this.currentAction = null;
                this.currentActionIndex = Integer.parseInt((String) params.get("result"));
            }
        }
        if (this.currentAction == null) {
            this.mCurrentActionView = null;
        } else {
            // The scale view is created lazily, at most once per activity, and only if the action
            // list contains ACTION_VIEW_SCALE.
            if (!this.viewScaleAdded) {
                Iterator<LivenessAction> it2 = livenessActions.iterator();
                while (it2.hasNext()) {
                    if (it2.next().getName().equals(LivenessAction.ACTION_VIEW_SCALE)) {
                        ScaleActionView scaleActionView = new ScaleActionView();
                        scaleActionView.scale = 1.0f;
                        scaleActionView.activity = this;
                        scaleActionView.presenter = getZFacePresenter();
                        scaleActionView.initView(this);
                        hashMap.put(LivenessAction.ACTION_VIEW_SCALE, scaleActionView);
                    }
                }
                this.viewScaleAdded = true;
            }
            // If no view is registered under the action name, this is null and the event is not
            // forwarded.
            this.mCurrentActionView = (ActionView) hashMap.get(getCurrentActionName());
            FacePresenterImpl facePresenterImpl = (FacePresenterImpl) this.mZFacePresenter;
            // Only the photinus action gets the frame collector. Every other action clears it from
            // the presenter.
            if (getCurrentActionName().equals(LivenessAction.ACTION_PHOTINUS)) {
                facePresenterImpl.frameCollector = this.frameCollector;
            } else {
                facePresenterImpl.frameCollector = null;
            }
            BioLog.d("ZFaceGroupActivity", "setLivenessView: " + this.mCurrentActionView);
        }
        ActionView actionView = this.mCurrentActionView;
        if (actionView != null) {
            actionView.handleEvent(eventId, params);
        }
    }

    @Override
    public void onFrameStateUpdate(FrameStateData stateData) {
        super.onFrameStateUpdate(stateData);
        // The base handling runs first, then the view update is posted to the UI thread.
        runOnUiThread(new T_2(this, 17, stateData, false));
    }

    @Override
    public void onInitView() {
        super.onInitView();
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.enabled = false;
        actionConfig.label = null;
        actionConfig.index = -1;
        actionConfig.progress = 0.0f;
        actionConfig.minValue = 0;
        actionConfig.maxValue = 0;
        actionConfig.count = 0;
        HashMap hashMap = this.actionViews;
        hashMap.put(LivenessAction.ACTION_HEAD, actionConfig);
        hashMap.put(LivenessAction.ACTION_MOUSE_OPEN, actionConfig);
        hashMap.put(LivenessAction.ACTION_PHOTINUS, new PhotinusActionView());
        hashMap.put(LivenessAction.ACTION_BLINK, actionConfig);
        // Every entry is bound to this activity and the presenter before any event is dispatched.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            ActionView actionView = (ActionView) entry.getValue();
            actionView.activity = this;
            actionView.presenter = getZFacePresenter();
            actionView.initView(this);
        }
    }

    @Override
    public void stopProcess() {
        super.stopProcess();
        // The presenter is null if createPresenter never ran.
        PresenterApi zFacePresenter = this.mZFacePresenter;
        if (zFacePresenter != null) {
            zFacePresenter.stop();
        }
    }
}

package app.presenter;

import android.content.Context;
import android.view.View;

import app.device.CameraInterface;
import app.liveness.CollectDispatchTask;
import app.liveness.CollectTask;
import camera.CameraListener;
import camera.PresenterApi;

import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.blob.model.BlobElem;

import drabelio.ap.com.toolkit.utils.DeviceInfoUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The group face screen's presenter: the camera host with the face engine, plus what the liveness
 * collection tasks share (blobs, extra info, latches and the collection result status).
 */
public class FacePresenterImpl extends PresenterApi {
    public final Context context;
    /** Extra info of the run; the collection tasks add their timestamps and frame lists to it. */
    public Map extras = new HashMap();
    public final List<BlobElem> blobElems = new ArrayList<>();
    public String resultStatus;
    public CameraInterface cameraInterface;
    public View cameraSurface;
    public int bitmapWidth;
    public int bitmapHeight;
    /** Handle of the native camera library, 0 while none is loaded. */
    public long nativeHandle;
    /** Counted down once by each collection task. */
    public CountDownLatch completionLatch;
    public CountDownLatch exifLatch;
    public CountDownLatch ndkLatch;
    public CountDownLatch startLatch;
    /** Released when the full video is done (ready, timeout or not recorded). */
    public CountDownLatch videoEndLatch;
    /** The collection tasks of the run; completionLatch counts one per task. */
    public List<CollectTask> collectTasks;
    /** EXIF collection, outside collectTasks, with its own exifLatch. */
    public CollectDispatchTask exifTask;
    /** NDK-camera frame collection started at upload time, with its own ndkLatch. */
    public CollectDispatchTask collectDispatch;
    /** Size of the camera frames, and the newest frame (RGB) the engine got. */
    public int frameWidth;
    public int frameHeight;
    public TGFrame currentFrame;
    public TGFrame lastFrame;
    /** Steps the presenter runs between collection phases (index 1: release). */
    public Runnable[] actionSteps = new Runnable[2];

    public exif.ExifHolder exifHolder;
    public com.alipay.mobile.security.bio.sensor.SensorCollectors sensors;
    public app.liveness.PhotinusCollectTask photinusTask;
    public app.liveness.VideoCollectTask videoTask;
    public frames.FrameCollector frameCollector;
    public com.alipay.zoloz.hardware.camera.widget.CameraView cameraView;
    /** How the run finished, handed to innerHandleFinished once the last blobs are added. */
    public Object finishState;
    public Object finishCode;
    public final com.alipay.mobile.security.bio.service.BioUploadService uploadService =
            new com.alipay.mobile.security.bio.service.BioUploadService();

    public FacePresenterImpl(CameraListener listener, Context context) {
        super(listener);
        this.context = context;
    }

    /**
     * The presenter of the bio app named by appTag: its remote config and a face engine for the run,
     * which tells the screen of the camera view (its context).
     */
    public FacePresenterImpl(camera.CameraSession session, String appTag, com.alipay.zoloz.hardware.camera.widget.CameraView cameraView) {
        this(session, cameraView.getContext());
        this.cameraView = cameraView;
        this.remoteConfig = com.alipay.drabelio.zface.ui.BaseFaceActivity.loadRemoteConfig(appTag);
        this.faceService = new com.alipay.zoloz.toyger.face.ToygerFaceService();
        faceService.init((com.alipay.zoloz.toyger.face.ToygerFaceService.Callback) context);
    }

    /** Each preview frame becomes the engine's current frame, of the preview's size, and goes to the engine. */
    @Override
    public void onPreviewFrame(byte[] data, android.hardware.Camera cam) {
        if (active && data != null) {
            android.hardware.Camera.Size size = cam.getParameters().getPreviewSize();
            frameWidth = size.width;
            frameHeight = size.height;
            currentFrame = new TGFrame(ByteBuffer.wrap(data), frameWidth, frameHeight, 0);
            lastFrame = currentFrame;
            if (videoTask != null) {
                recordVideoFrame(videoTask, data);
            }
            // While the screen's willingness session records, its recorder gets each frame of this
            // size on its own thread, where the session also stops it.
            face.session.WillingSession willing = context instanceof com.alipay.zoloz.zface.ui.ZFaceActivity
                    ? ((com.alipay.zoloz.zface.ui.ZFaceActivity) context).mVideoVerifiPresenter : null;
            if (willing != null && willing.controller.videoBox.recording) {
                com.alipay.drabelio.videoverify.videobox.VideoRecorder recorder = willing.controller.videoBox;
                recorder.srcWidth = frameWidth;
                recorder.srcHeight = frameHeight;
                recorder.handler.post(() -> recorder.feedVideo(data, false));
            }
            faceService.processImage(currentFrame);
        }
        super.onPreviewFrame(data, cam);
    }

    /**
     * While a full video is asked for, every frame goes to it: the writer starts on the first
     * frame, as the photinus one does on the first lit frame, and its callback hands the video on.
     */
    private void recordVideoFrame(app.liveness.VideoCollectTask task, byte[] data) {
        if (task.videoRecorder == null) {
            task.videoRecorder = new app.video.VideoWriterListener();
            task.videoRecorder.name = "Video";
            task.sessionAdapter.c = currentFrame.rotation;
            task.videoRecorder.prepare(context, frameWidth, frameHeight, task.sessionAdapter);
            task.videoRecorder.callbacks = new ArrayList<>();
            task.videoRecorder.callbacks.add(new app.liveness.CollectCallback(task, 1));
            task.videoRecorder.start();
        }
        task.videoRecorder.addFrame(new app.frame.VideoFrame(data));
    }

    /** Uploads each blob to the bio gateway, signed with the key. */
    public void uploadBlobs(List blobs, byte[] key, boolean utf8) {
        for (Object blob : blobs) {
            com.alipay.mobile.security.bio.service.BioUploadItem item = new com.alipay.mobile.security.bio.service.BioUploadItem();
            item.content = blob instanceof BlobElem ? ((BlobElem) blob).e : (byte[]) blob;
            item.contentSig = key;
            item.isNeedSendResponse = true;
            uploadService.upload(item);
        }
    }

    /**
     * Ends the run with its state and code: the camera stops, the listener hears the result, the
     * collection tasks run and the upload step (BackgroundTask 8) waits for them on its own thread.
     */
    public void innerHandleFinished(Object state, Object code) {
        finishState = state;
        finishCode = code;
        stop();
        listener.onFrameComplete("SUCCESS".equals(String.valueOf(state)) || Boolean.TRUE.equals(state));
        if (collectTasks == null) {
            return;
        }
        videoEndLatch = new CountDownLatch(videoTask == null ? 0 : 1);
        ndkLatch = new CountDownLatch(1);
        for (CollectTask task : collectTasks) {
            task.execute(this);
        }
        new Thread(new app.facecapture.BackgroundTask(this, 8, extras, null), "FaceUpload").start();
    }

    /** Collects the device risk info named by the remote config into extras. */
    public void prepare() {
        DeviceInfoUtil util = DeviceInfoUtil.getInstance(context);
        if (remoteConfig != null && remoteConfig.getColl() != null) {
            util.initRiskPaths(remoteConfig.getColl().getRiskPathsAndroid());
            util.initRiskClassNames(remoteConfig.getColl().getRiskClassNamesAndroid());
        }
        extras.putAll(util.collectDeviceInfo());
    }

    /** An engine frame of the current camera size and rotation holding rgb. */
    public TGFrame buildFrame(byte[] rgb) {
        int rotation = currentFrame != null ? currentFrame.rotation : 0;
        return new TGFrame(ByteBuffer.wrap(rgb), frameWidth, frameHeight, rotation);
    }

    public void runStep(Runnable step) {
        if (step != null) {
            step.run();
        }
    }
}

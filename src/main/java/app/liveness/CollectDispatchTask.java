/*
 * Runs one of four collection steps chosen by the constructor's type. Type 0 prepares the session
 * as device-info collection, and type 1 requests camera EXIF data. Type 2 starts the NDK camera
 * switch when the remote config asks for "hc1", and any other value captures the camera surface as
 * a screen image. Every branch stores the session first. The skip and failure paths release their
 * step's latch directly, the screen capture releases completionLatch from ScreenCopyListener, and
 * the EXIF request and hc1 paths release no latch in this class.
 */
package app.liveness;

import app.system.NativeLoader;

import tasks.ChunkPostTask;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import androidx.camera.camera2.internal.D0_2;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera.widget.CameraSurfaceView;

import app.device.CameraInterface;
import app.executor.TaskExecutor;
import app.presenter.FacePresenterImpl;
import model.DeviceOrientation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class CollectDispatchTask implements CollectTask {
    public FacePresenterImpl session;
    public final int type;

    public CollectDispatchTask(int type) {
        this.type = type;
    }
    @Override
    public final void execute(FacePresenterImpl session) {
        switch (type){
            // prepare() runs before completionLatch is released, so waiters resume only after it
            // returns.
            case 0:{
                this.session = session;
                session.prepare();

                session.completionLatch.countDown();
                HashMap params = new HashMap<>();
                params.put("msg", "collectDeviceInfoSuccess");

                this.session.getClass();
                return;
            }
            case 1: {
                this.session = session;

                try {
                    // A null remoteConfig or coll throws here and falls into the catch, which
                    // still releases exifLatch.
                    boolean collectExif = session.remoteConfig.getColl().collectExifData;
                    if (collectExif) {
                        CameraInterface cameraInterface = session.cameraInterface;
                        if (cameraInterface == null) {
                            String msg = "Camera interface is null, skip EXIF collection";
                            BioLog.w("CollectExifTask", msg);

                            CountDownLatch exifLatch = session.exifLatch;
                            if (exifLatch != null) {
                                exifLatch.countDown();
                            }
                        } else {
                            // With a camera present the EXIF request is made, and exifLatch is not
                            // counted down in this method.
                            cameraInterface.getExif(true);

                            new HashMap<>();
                        }
                    } else {
                        CountDownLatch exifLatch = session.exifLatch;
                        if (exifLatch != null) {
                            exifLatch.countDown();
                        }
                    }
                } catch (Exception e) {
                    String errorMsg = "EXIF collection failed: " + e.getMessage();
                    BioLog.e("CollectExifTask", errorMsg);

                    // 确保在异常情况下也递减计数器
                    CountDownLatch exifLatch = session.exifLatch;
                    if (exifLatch != null) {
                        exifLatch.countDown();
                    }
                }
                return;
            }
            case 2: {
                this.session = session;

                // Only the "hc1" acquisition type switches to the NDK camera. Calling equals on
                // the literal keeps a null type from throwing; every other case releases ndkLatch
                // at once.
                if (session.remoteConfig != null && session.remoteConfig.getColl() != null && "hc1".equals(session.remoteConfig.getColl().getAcType())) {
                    Map sessionParamsCopy = session.extras;
                    BioLog.d("CollectNdkCameraFrameTa", "before switch2NdkCamera ");
                    // ChunkPostTask with code 21 runs on TaskExecutor with the session extras;
                    // ndkLatch is not released on this path here.
                    TaskExecutor.execute(new ChunkPostTask(this, 21, sessionParamsCopy, false));
                } else {
                    session.ndkLatch.countDown();
                    logSkip("no need to collect");
                }
                return;
            }
            default: {
                Map sessionParam = session.extras;
                this.session = session;

                // Screen capture needs both the "screen" collect type and a CameraSurfaceView;
                // missing either falls through to the not-needed path at the end.
                if (DeviceOrientation.getCollectTypes(sessionParam).contains("screen")) {
                    // 只在CameraSurfaceView时处理
                    android.view.View surface = session.cameraSurface;
                    if (surface instanceof CameraSurfaceView) {
                        CameraSurfaceView cameraSurfaceView = (CameraSurfaceView) surface;
                        // RGB_565 uses two bytes per pixel, so a 720 by 1280 surface needs
                        // 1,843,200 bytes.
                        Bitmap bitmap = Bitmap.createBitmap(session.bitmapWidth,
                                session.bitmapHeight, Bitmap.Config.RGB_565);
                        try {
                            ScreenCopyListener copyFinishedListener =
                                    new ScreenCopyListener(this, bitmap, session, sessionParam);
                            // PixelCopy finishes asynchronously on the view's handler. Returning
                            // here leaves the completion latch to ScreenCopyListener.
                            PixelCopy.request(
                                    cameraSurfaceView,
                                    bitmap,
                                    copyFinishedListener,
                                    cameraSurfaceView.getHandler()
                            );
                            return;
                        } catch (Exception e) {
                            BioLog.e(e);

                            String message = D0_2.l(e, new StringBuilder("collect screen failure: "));
                            HashMap params = new HashMap<>();
                            params.put("msg", message);

                            this.session.getClass();
                            // When the request itself throws, the listener is not invoked, so the
                            // latch is released here instead.
                            session.completionLatch.countDown();
                            return;
                        }
                    }
                }
                HashMap params = new HashMap<>();
                params.put("msg", "not need to collect screen");
                this.session.getClass();
                session.completionLatch.countDown();
            }
        }
    }

    /**
     * Reads this.session, so execute must have run first. The result is true only for the hc1 type
     * together with a successful native load of session.nativeHandle.
     */
    public boolean isNdkCameraNeeded() {
        return session.remoteConfig != null && session.remoteConfig.getColl() != null && "hc1".equals(session.remoteConfig.getColl().getAcType()) &&
                NativeLoader.load(session.nativeHandle).loaded;
    }

    /**
     * Builds a message map for the reason; the only effect is the session null check.
     */
    public void logSkip(String reason) {
        HashMap params = new HashMap<>();
        params.put("msg", reason);
        this.session.getClass();
    }
}

/*
 * Drives a camera2-based capture path with a fixed 640x480 color and preview size and a 90-degree
 * view rotation, and falls back to Camera1 when the device turns out unsupported. The constructor
 * finds qualifying cameras through CameraSelector and schedules a delayed task on its message
 * handler. startPreview and stopCamera only store state and send messages 1 and 0 to that handler.
 * demote saves a "not supported" preference and tells the callback, once, to degrade; after that,
 * stopCamera does nothing. CameraHandler reaches demote by casting its state callback to this
 * class.
 */
package app.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.device.CameraCallback;
import app.device.CameraConfig;
import app.device.CameraInterface;
import app.device.CameraParams;
import app.dispatch2.TaskRunnable;
import app.messaging.MessageHandler;
import app.system.NativeLoader;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.faceauth.circle.protocol.DeviceSetting;
import com.alipay.zoloz.hardware.camera.widget.CameraSurfaceView;
import com.alipay.zoloz.hardware.camera2.SmileCamera;

import java.nio.ByteBuffer;
import java.util.List;

public final class AndroidNdkCamera implements CameraInterface, CameraStateCallback, ImageAvailableListener {

    public static ByteBuffer frameBufferOne;
    public static ByteBuffer frameBufferTwo;

    public CameraCallback callback;
    public CameraSelector cameraSelector = null;
    public SmileCamera smileCamera = null;
    public boolean cameraOpened = false;
    public Surface previewSurface = null;
    public int frameCount = 0;
    public long lastFrameTime = -1L;
    public Context context = null;
    public int retryCount = 0;
    public boolean initialized = false;
    public boolean sessionCreated = false;
    public boolean captureStarted = false;
    public boolean isDowngraded = false;
    public boolean previewReady = false;
    public final TaskRunnable delayedTask = new TaskRunnable(this, 7);
    public final MessageHandler handler;
    public final CameraConfig config;

    /**
     * The handler is created before the delayed post at the end, which needs it; the config values
     * are fixed here and never changed in this class.
     */
    public AndroidNdkCamera(Context context, Looper looper) {
        handler = new MessageHandler(this, looper, 1);
        CameraConfig params = new CameraConfig();
        params.width = 640;
        params.height = 480;
        params.rotation = 90;
        config = params;
        this.context = context;
        // getInstance throws IllegalAccessException when no front-facing, non-LEGACY camera
        // exists; cameraSelector then stays null and construction still completes.
        try {
            cameraSelector = CameraSelector.getInstance(context);
        } catch (IllegalAccessException ex) {
            BioLog.w("AndroidNDKCamera2", ex);
        }
        // The task runs 2.5 s after construction unless releaseCamera removes it first.
        handler.postDelayed(delayedTask, 2500L);
    }

    @Override
    public int getColorWidth() {
        // Color and preview sizes both read config, so both report 640x480.
        return config.width;
    }

    @Override
    public int getColorHeight() {
        return config.height;
    }

    @Override
    public int getPreviewWidth() {
        return config.width;
    }

    @Override
    public int getPreviewHeight() {
        return config.height;
    }

    @Override
    public void getExif(boolean includeThumbnail) {
        // Always reports no EXIF data: the callback gets null, and nothing happens without a
        // callback.
        CameraCallback callback = this.callback;
        if (callback != null) {
            callback.onExifData(null);
        }
    }

    @Override
    public int getCameraViewRotation() {
        return config.rotation;
    }

    @Override
    public void initCamera(int cameraId, int previewFormat, boolean flag) {
        throw null;
    }

    @Override
    public void initCamera(DeviceSetting setting) {
        // Repeated calls do nothing; the flag also decides whether releaseCamera does its cleanup.
        if (initialized) {
            return;
        }
        initialized = true;
    }

    @Override
    public void setOntShotPreviewCallback() {

    }

    @Override
    public void startCamera() {

    }

    @Override
    public void stopCamera() {
        BioLog.d("AndroidNDKCamera2", "stopCamera, isDowngraded: " + isDowngraded);
        // Once demoted, the stop message is no longer sent.
        if (isDowngraded) {
            return;
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    public void releaseCamera() {
        Handler handler = this.handler;
        if (handler != null) {
            // Removed before the initialized check, so a pending delayed task is dropped even for
            // a camera that was never initialized.
            handler.removeCallbacks(delayedTask);
        }
        if (!initialized) {
            return;
        }
        initialized = false;
        // With context null, later demote calls skip writing the preference.
        context = null;
        CameraSurfaceView.release();
    }

    @Override
    public void resetParams() {

    }

    @Override
    public void startPreview(SurfaceHolder holder, float focusDistance, int zoom, int previewMode) {
        // The surface is stored before message 1 is sent; focusDistance, zoom and previewMode are
        // ignored.
        previewSurface = holder.getSurface();
        BioLog.d("AndroidNDKCamera2", "startPreview");
        handler.sendEmptyMessage(1);
    }

    @Override
    public void stopPreview() {

    }

    @Override
    public void setCallback(CameraCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setCameraParams(List params) {

    }

    @Override
    public CameraParams getCameraParams() {
        return null;
    }

    @Override
    public boolean isMirror() {
        return false;
    }

    @Override
    public Rect getROI() {
        return null;
    }

    @Override
    public String getCameraSN() {
        return null;
    }

    @Override
    public String getFirmwareVersion() {
        return null;
    }

    @Override
    public void resumePreview() {

    }

    @Override
    public void autoFocus(List rects, Camera.AutoFocusCallback callback) {

    }

    // Marks the NDK camera as unsupported and asks the callback to fall back to Camera1 (once).
    public void demote(String msg1, String msg2) {
        String msg = "AndroidNDKCamera2.demotion() Build.MODEL：" + Build.MODEL + " code: " + msg1 + " msg：" + msg2 + "_os:" + NativeLoader.getOsVersion();
        BioLog.e("AndroidNDKCamera2", msg);
        // Mode 0 is Context.MODE_PRIVATE. SUPPORT=false is written on every call, not only the
        // first, and is skipped once releaseCamera has cleared context.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("camera.supportndk", 0);
            prefs.edit().putBoolean("SUPPORT", false).apply();
        }
        // isDowngraded is set only when a callback was told, so a demote with no callback can be
        // followed by one that does notify.
        if (!isDowngraded && callback != null) {
            String str = Build.MODEL;
            callback.onDegradeToCamera1(msg1, msg2 + "+Build.MODEL_" + str + "_os:" + NativeLoader.getOsVersion());
            isDowngraded = true;
        }
    }

}

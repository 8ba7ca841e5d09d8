package camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.alipay.zoloz.zface.beans.FaceRemoteConfig;

/**
 * Runs the front camera's preview and hands each frame and camera error to the listener through
 * CameraTask on the main thread.
 */
public class CameraHost implements Camera.PreviewCallback, Camera.ErrorCallback {
    public final CameraListener listener;
    public final CameraErrorFactory errorFactory = new CameraErrorFactory();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile byte[] previewFrame;
    public volatile boolean active;
    public Camera camera;
    public FaceRemoteConfig remoteConfig;
    public int cameraId;

    public CameraHost(CameraListener listener) {
        this.listener = listener;
    }

    /** Opens the camera and starts its preview; a failure is reported as error type 4. */
    public void start(int cameraId) {
        this.cameraId = cameraId;
        try {
            camera = Camera.open(cameraId);
            active = true;
            camera.setErrorCallback(this);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException e) {
            active = true;
            mainHandler.post(new CameraTask(this, 4));
        }
    }

    /** Starts the preview again on the same camera for a new attempt. */
    public void restart(int retryCount) {
        stop();
        start(cameraId);
    }

    public void stop() {
        active = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!active) return;
        previewFrame = data;
        mainHandler.post(new CameraTask(this, 0));
    }

    @Override
    public void onError(int error, Camera cam) {
        mainHandler.post(new CameraTask(this, error == Camera.CAMERA_ERROR_SERVER_DIED ? 5 : 6));
    }
}

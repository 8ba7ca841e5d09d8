/*
 * A Runnable that, when run, makes one call on its host's listener, chosen by an integer code
 * fixed at construction. Codes 0 to 3 pass a preview frame, a camera switch or a frame-complete
 * signal, and the remaining codes report an error built by the host's error factory. Error reports
 * go out only while the host is active.
 */
package camera;

public final class CameraTask implements Runnable {
    public final int taskType;
    public final CameraHost host;

    public CameraTask(CameraHost cameraHost, int taskType) {
        this.taskType = taskType;
        this.host = cameraHost;
    }

    // Dispatches the camera callback selected by taskType.
    @Override // java.lang.Runnable
    public final void run() {
        // Codes 2 and 3 make the same call. Any value outside 0 to 5, negatives included, falls to
        // the default branch and reports error 10.
        switch (this.taskType) {
            case 0:
                CameraHost cameraHost = this.host;
                cameraHost.listener.onPreviewFrame(cameraHost.previewFrame);
                return;
            case 1:
                this.host.listener.switchToCamera1(true);
                return;
            case 2:
                this.host.listener.onFrameComplete(true);
                return;
            case 3:
                this.host.listener.onFrameComplete(true);
                return;
            case 4:
                CameraHost cameraHost2 = this.host;
                // Error branches check the active flag at run time, so a task that runs after the
                // host has stopped being active does nothing.
                if (cameraHost2.active) {
                    cameraHost2.listener.onErrorEvent(cameraHost2.errorFactory.createError(2));
                    return;
                }
                return;
            case 5:
                CameraHost cameraHost3 = this.host;
                if (cameraHost3.active) {
                    cameraHost3.listener.onErrorEvent(cameraHost3.errorFactory.createError(9));
                    return;
                }
                return;
            default:
                CameraHost cameraHost4 = this.host;
                if (cameraHost4.active) {
                    cameraHost4.listener.onErrorEvent(cameraHost4.errorFactory.createError(10));
                    return;
                }
                return;
        }
    }
}

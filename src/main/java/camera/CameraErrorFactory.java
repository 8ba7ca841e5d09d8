package camera;

/** Makes the camera errors that the camera tasks report. */
public class CameraErrorFactory {
    public CameraError createError(int code) {
        switch (code) {
            case 2:
                return new CameraError(code, "camera open failed");
            case 9:
                return new CameraError(code, "camera disconnected");
            default:
                return new CameraError(code, "camera error");
        }
    }
}

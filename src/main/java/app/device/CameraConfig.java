package app.device;

/** Size and rotation a face camera reports. */
public final class CameraConfig {
    public int width;
    public int height;
    public int rotation;
}

package app.device;

/** What a face camera reports to its user: the EXIF data asked for, and a fall back to Camera1. */
public interface CameraCallback {
    void onExifData(Object exif);

    void onDegradeToCamera1(String code, String message);
}

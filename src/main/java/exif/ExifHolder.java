package exif;

/** The EXIF values collected from the camera, as put into the video result. */
public class ExifHolder {
    public Object data;
}

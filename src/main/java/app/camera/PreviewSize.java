/*
 * Holds an immutable width and height that CameraSelector sorts and picks from when choosing a
 * preview size.
 */
package app.camera;

/**
 * 预览尺寸
 */
public final class PreviewSize {

    public final int width;
    public final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

}

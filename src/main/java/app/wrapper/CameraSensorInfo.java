package app.wrapper;

import android.util.SizeF;

/**
 * A camera id with its physical sensor size. Ordered from the largest sensor area down (a missing size last), so
 * the main camera of a facing comes first.
 */
public final class CameraSensorInfo implements Comparable<CameraSensorInfo> {
    public int cameraId;
    public SizeF sensorSize;

    private float area() {
        return sensorSize == null ? -1f : sensorSize.getWidth() * sensorSize.getHeight();
    }

    @Override
    public int compareTo(CameraSensorInfo other) {
        return Float.compare(other.area(), area());
    }

    @Override
    public String toString() {
        return "cameraId=" + cameraId + ", sensorSize=" + sensorSize;
    }
}

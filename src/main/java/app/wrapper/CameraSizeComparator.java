package app.wrapper;

import android.hardware.Camera;
import java.util.Comparator;

/**
 * Orders camera sizes from the smallest area up, as SizeComparator does for preview sizes (TaggedHolder's size
 * choosers take the first large enough size, or scan from the largest down).
 */
public final class CameraSizeComparator implements Comparator<Camera.Size> {

    public final int kind;

    public CameraSizeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        return Long.compare((long) a.width * a.height, (long) b.width * b.height);
    }
}

package app.wrapper;

import app.camera.PreviewSize;

import java.util.Comparator;

/**
 * Orders preview sizes from the smallest area up (CameraSelector sorts with kind 1 before it picks
 * the first 4:3 size of height >= 480).
 */
public final class SizeComparator implements Comparator<PreviewSize> {

    public final int kind;

    public SizeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(PreviewSize a, PreviewSize b) {
        return Long.compare((long) a.width * a.height, (long) b.width * b.height);
    }
}

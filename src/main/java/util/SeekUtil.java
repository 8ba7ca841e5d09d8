package util;

import java.util.Arrays;

/** Search and clamp helpers of the MP3 seek maps. */
public final class SeekUtil {
    private SeekUtil() {
    }

    /**
     * Index of the largest element below value (or equal to it when inclusive, the first of equal
     * elements), never below 0.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return Math.max(0, index);
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}

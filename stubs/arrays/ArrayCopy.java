// Stand-in for Kotlin's ArraysKt.copyInto on long arrays under a renamed class (arrays.ArrayCopy; no artifact holds it).
package arrays;

public final class ArrayCopy {
    private ArrayCopy() {
    }

    /** Copies src[start, end) into dest from destOffset on. */
    public static void copyRange(int destOffset, long[] src, int start, long[] dest, int end) {
        System.arraycopy(src, start, dest, destOffset, end - start);
    }
}

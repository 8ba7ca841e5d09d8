package app.collections;

/**
 * Kotlin's IntArray.copyInto with its defaults: bit 2 of the mask takes startIndex as 0; the end
 * is always the source's end.
 */
public final class ArrayCopier {
    private ArrayCopier() {
    }

    public static int[] copyInto(int destinationOffset, int startIndex, int[] source, int[] destination, int defaults) {
        int start = (defaults & 4) != 0 ? 0 : startIndex;
        System.arraycopy(source, start, destination, destinationOffset, source.length - start);
        return destination;
    }
}

/*
 * Keeps a growable int array of lane sizes and a size count, starting with 16 slots.
 * ensureCapacity doubles the array until it reaches the requested length and moves the old
 * contents across.
 */
package app.grid;

import app.collections.ArrayCopier;
import app.collections.BundleDequeue;
import app.logging.Logger;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridLaneInfo$Companion;

public final class StaggeredLaneInfo {
    public int[] laneSizes;
    public final BundleDequeue scratch;
    public int size;

    static {
        new LazyStaggeredGridLaneInfo$Companion(null);
    }

    public StaggeredLaneInfo() {
        this.laneSizes = new int[16];
        this.scratch = new BundleDequeue();
    }

    /**
     * A request above 131072 is logged but not refused. The doubling loop depends on the length
     * never being zero, which holds because the array starts at 16 and only grows. Example: with
     * length 16 and minimumCapacity 40, newSize goes 16, 32, 64, and then ArrayCopier copies into
     * the 64-slot array.
     */
    public final void ensureCapacity(int minimumCapacity, int currentSize) {
        if (minimumCapacity > 131072) {
            Logger.log("Requested item capacity " + minimumCapacity + " is larger than max supported: 131072!");
        }
        if (this.laneSizes.length < minimumCapacity) {
            int newSize = this.laneSizes.length;
            while (newSize < minimumCapacity) {
                newSize *= 2;
            }
            int[] newArray = new int[newSize];
            ArrayCopier.copyInto(currentSize, 0, this.laneSizes, newArray, 12);
            this.laneSizes = newArray;
        }
    }
}

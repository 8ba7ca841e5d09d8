/*
 * Builds one shared EmptyMeasureResult when the class initialises, with empty index arrays, zero
 * scroll, no reverse layout and an empty item list. StaggeredGridState uses it as its starting
 * layout result.
 */
package app.grid;

import app.collections.EmptyList;
import app.orientation.DeviceOrientation;
import app.geometry.PackedOffset;
import app.wrapper.TaggedHolder;

import androidx.lifecycle.S_2;

import com.google.android.material.appbar.l;
import com.google.android.material.floatingactionbutton.d_2;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.E_2;

public abstract class GridDefaults {
    public static final EmptyMeasureResult EMPTY_MEASURE_RESULT;

    static {
        // A single zero-length array serves as both indices and positions, because
        // EmptyMeasureResult stores neither.
        int[] empty = new int[0];
        EMPTY_MEASURE_RESULT = new EmptyMeasureResult(empty, empty, 0.0f, new l(8), false, new S_2(10), new d_2(new TaggedHolder(20), 5), DeviceOrientation.create(), EmptyList.INSTANCE, PackedOffset.Zero, E_2.a(EmptyCoroutineContext.INSTANCE));
    }
}

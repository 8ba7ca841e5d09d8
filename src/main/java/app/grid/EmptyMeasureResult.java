/*
 * Holds a fixed, zero-sized measure result. The constructor keeps only three of its arguments,
 * both size getters return 0, a() exposes a map taken from the stored padding object, g() returns
 * null and e() does nothing.
 */
package app.grid;

import app.collections.EmptyMap;
import app.coroutines.ContextScope;
import functions.CompletionCallback;
import app.unit.ScreenDensity;

import androidx.compose.ui.layout.s_2;
import androidx.lifecycle.S_2;

import com.google.android.material.appbar.l;
import com.google.android.material.floatingactionbutton.d_2;

import java.util.List;
import java.util.Map;

public final class EmptyMeasureResult implements s_2 {

    public final l beforeContentPadding;

    public final d_2 density;

    public final List visibleItems;

    /**
     * Only beforeContentPadding, density and visibleItems are stored. Every other argument,
     * including the local orientation value, is dropped when the constructor returns.
     */
    public EmptyMeasureResult(int[] indices, int[] positions, float consumedScroll, l beforeContentPadding, boolean reverseLayout, S_2 measureResult, d_2 density, ScreenDensity orientation, List visibleItems, long totalItemsCount, ContextScope inline) {
        this.beforeContentPadding = beforeContentPadding;
        this.density = density;
        this.visibleItems = visibleItems;
        androidx.compose.foundation.gestures.f_2 scrollOrientation = androidx.compose.foundation.gestures.f_2.Vertical;
    }

    @Override public int getWidth() { return 0; }

    @Override public int getHeight() { return 0; }

    /**
     * Casts the b field of beforeContentPadding to EmptyMap. The object passed in must hold an
     * EmptyMap there, or this throws ClassCastException.
     */
    @Override public Map a() { return (EmptyMap) beforeContentPadding.b; }

    @Override public CompletionCallback g() { return null; }

    @Override public void e() {}
}

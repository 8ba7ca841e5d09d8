/*
 * Sets up the state object for a staggered grid. The constructor keeps three things in fields: a
 * position holder built from the two lane arrays, a holder seeded with
 * GridDefaults.EMPTY_MEASURE_RESULT, and a fresh StaggeredLaneInfo. Its remaining steps create
 * objects that are not stored. DEFAULT_SPEC is built once in the static initialiser, from a
 * SpanFactory and a FunctionFactory through ThrowUtil.create.
 */
package app.grid;

import androidx.collection.L_2;
import androidx.collection.V_2;
import androidx.collection.Y_2;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState$Companion;
import androidx.compose.runtime.U_2;
import androidx.compose.runtime.h0_2;

import app.callbacks.RegisterCallback;
import app.factory.FunctionFactory;
import app.factory.SpanFactory;
import app.layout.LayoutTracker;
import app.orientation.DeviceOrientation;
import app.saving.StateSaver;
import app.util.ThrowUtil;

import com.google.android.material.appbar.h_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class StaggeredGridState {

    public static final StateSaver DEFAULT_SPEC;

    public final h_2 positionHolder;

    public final h0_2 layoutResultState;

    public final StaggeredLaneInfo laneInfo;

    static {
        new LazyStaggeredGridState$Companion(null);
        DEFAULT_SPEC = ThrowUtil.create(new SpanFactory(29), new FunctionFactory(6));
    }

    /**
     * initialLanes and lanes go straight to the position holder, and this constructor does not
     * check them.
     */
    public StaggeredGridState(int[] initialLanes, int[] lanes) {
        // The scroll scope receives this before any field is assigned. It must not read
        // positionHolder, layoutResultState or laneInfo while it is being constructed, because
        // they are still null then.
        new GridScrollScope(this);
        this.positionHolder = new h_2(initialLanes, lanes);
        // The holder starts from the shared empty result. Reads made before any real measurement
        // therefore see a width and height of 0 and an empty visible item list.
        this.layoutResultState = new h0_2(GridDefaults.EMPTY_MEASURE_RESULT, U_2.c);
        this.laneInfo = new StaggeredLaneInfo();
        androidx.compose.runtime.h_2.o(Boolean.FALSE);
        androidx.compose.runtime.h_2.o(Boolean.FALSE);
        new androidx.compose.foundation.lazy.layout.c();
        V_2.b();
        new RegisterCallback();
        new LinkedHashMap<>();
        DeviceOrientation.newState();
        new androidx.compose.runtime.snapshots.u_2();
        long[] emptyLongs = V_2.a;
        new L_2();
        Y_2.a();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        DeviceOrientation.newHolder();
        DeviceOrientation.newHolder();
        new LayoutTracker();
    }
}

// Stand-in for CameraX's ResolutionSelector (R8-renamed O.c; CameraX is not served): aspect-ratio strategy, resolution strategy (or null) and filter of the supported sizes.
package O;

import android.util.Size;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class c {
    public final a_2 aspectRatioStrategy;
    public final d_2 resolutionStrategy;
    public final Function2<List<Size>, Integer, List<Size>> resolutionFilter;

    public c(a_2 aspectRatioStrategy, d_2 resolutionStrategy, Function2<List<Size>, Integer, List<Size>> resolutionFilter) {
        this.aspectRatioStrategy = aspectRatioStrategy;
        this.resolutionStrategy = resolutionStrategy;
        this.resolutionFilter = resolutionFilter;
    }
}

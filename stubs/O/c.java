// Stand-in for CameraX's ResolutionSelector (R8-renamed O.c; CameraX is not served): made with an aspect-ratio strategy, a resolution strategy (or null) and a filter of the supported sizes, which nothing reads here (the camera stand-in has one size).
package O;

import android.util.Size;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class c {
    public c(a_2 aspectRatioStrategy, d_2 resolutionStrategy, Function2<List<Size>, Integer, List<Size>> resolutionFilter) {
    }
}

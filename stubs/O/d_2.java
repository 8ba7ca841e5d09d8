// Stand-in for CameraX's ResolutionStrategy (R8-renamed O.d_2; CameraX is not served): made with a bound size and fallback rule, which nothing reads here.
package O;

import android.util.Size;

public final class d_2 {
    public d_2(Size boundSize, int fallbackRule) {
    }
}

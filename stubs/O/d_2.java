// Stand-in for CameraX's ResolutionStrategy (R8-renamed O.d_2; CameraX is not served): bound size and fallback rule.
package O;

import android.util.Size;

public final class d_2 {
    public final Size boundSize;
    public final int fallbackRule;

    public d_2(Size boundSize, int fallbackRule) {
        this.boundSize = boundSize;
        this.fallbackRule = fallbackRule;
    }
}

// Stand-in for CameraX's ResolutionInfo (R8-renamed z.h_2; CameraX is not served): made with resolution, crop rect and rotation of a use case; a the resolution (the only part read).
package z;

import android.graphics.Rect;
import android.util.Size;

public final class h_2 {
    public final Size a;

    public h_2(Size resolution, Rect cropRect, int rotationDegrees) {
        this.a = resolution;
    }
}

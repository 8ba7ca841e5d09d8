// Stand-in for CameraX's SurfaceOutput under a renamed name (surface.OutputSurface; CameraX is not served): a surface the processor draws into.
package surface;

import android.view.Surface;

public class OutputSurface {
    public final Surface surface;

    public OutputSurface(Surface surface) {
        this.surface = surface;
    }
}

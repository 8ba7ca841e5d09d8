// Stand-in for CameraX's SurfaceOutput under a renamed name (surface.OutputSurface; CameraX is not served): callers only pass it on.
package surface;

public class OutputSurface {
}

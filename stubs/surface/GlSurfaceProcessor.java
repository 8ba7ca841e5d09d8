// Stand-in for CameraX's DefaultSurfaceProcessor under a renamed name (surface.GlSurfaceProcessor; CameraX is not served): its renderer and whether it is released.
package surface;

public class GlSurfaceProcessor {
    public final OpenGlRenderer renderer = new OpenGlRenderer();
    public boolean released;
}

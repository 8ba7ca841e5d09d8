// Stand-in for CameraX's DualSurfaceProcessor (renamed package effect; CameraX is not served): its renderer and whether it is released.
package effect;

import surface.OpenGlRenderer;

public class DualSurfaceProcessor {
    public final OpenGlRenderer renderer = new OpenGlRenderer();
    public boolean released;
}

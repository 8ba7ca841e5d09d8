// Stand-in for CameraX's OpenGlRenderer (renamed package surface; CameraX is not served, GL is a device): init takes the dynamic range it renders in, once.
package surface;

import core.ColorRange;

public class OpenGlRenderer {
    public ColorRange range;

    public void init(ColorRange range) {
        if (this.range != null) {
            throw new IllegalStateException("OpenGlRenderer is already initialized");
        }
        this.range = range;
    }
}

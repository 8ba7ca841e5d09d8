// Stand-in for CameraX's ImageOutputConfig (R8-renamed n0_2; CameraX is not served): B0 the resolution-selector option, l the config check.
package androidx.camera.core.impl;

public final class n0_2 {
    public static final g_2 B0 = new g_2("camerax.core.imageOutput.resolutionSelector", O.c.class, null);

    private n0_2() {
    }

    /** validateConfig: a resolution selector must be set */
    public static void l(b0_2 config) {
        if (!(config.h(B0, null) instanceof O.c)) throw new IllegalArgumentException("No resolution selector set");
    }
}

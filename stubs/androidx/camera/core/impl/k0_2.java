// Stand-in for CameraX's ImageAnalysisConfig (R8-renamed k0_2; CameraX is not served): b the backpressure option, e the output format option.
package androidx.camera.core.impl;

public final class k0_2 extends b0_2 {
    public static final g_2 b = new g_2("camerax.core.imageAnalysis.backpressureStrategy", Integer.class, null);
    public static final g_2 e = new g_2("camerax.core.imageAnalysis.outputImageFormat", Integer.class, null);

    public k0_2(b0_2 source) {
        for (g_2 option : source.a()) {
            options.put(option.id, option);
            values.put(option.id, source.d(option));
        }
    }
}

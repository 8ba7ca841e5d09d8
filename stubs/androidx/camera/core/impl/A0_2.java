// Stand-in for CameraX's PreviewConfig (R8-renamed A0_2; CameraX is not served): the options of a preview use case.
package androidx.camera.core.impl;

public final class A0_2 extends b0_2 {
    public A0_2(b0_2 source) {
        for (g_2 option : source.a()) {
            options.put(option.id, option);
            values.put(option.id, source.d(option));
        }
    }
}

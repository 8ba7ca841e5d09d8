// Stand-in for CameraX's OptionsBundle.from (R8-renamed z0_2; CameraX is not served): an immutable copy of a bundle.
package androidx.camera.core.impl;

public final class z0_2 {
    private z0_2() {
    }

    public static b0_2 i(b0_2 source) {
        v0_2 copy = new v0_2();
        for (g_2 option : source.a()) copy.w(option, source.d(option));
        return copy;
    }
}

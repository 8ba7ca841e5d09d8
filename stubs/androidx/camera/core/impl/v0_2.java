// Stand-in for CameraX's MutableOptionsBundle (R8-renamed v0_2; CameraX is not served).
package androidx.camera.core.impl;

public class v0_2 extends b0_2 {
    /** create */
    public static v0_2 t() {
        return new v0_2();
    }

    /** insertOption at OPTIONAL priority */
    public void w(g_2 option, Object value) {
        v(option, a0_2.OPTIONAL, value);
    }

    /** insertOption with a priority: a later value replaces the earlier one */
    public void v(g_2 option, a0_2 priority, Object value) {
        options.put(option.id, option);
        values.put(option.id, value);
    }
}

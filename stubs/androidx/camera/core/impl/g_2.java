// Stand-in for CameraX's Config.Option (R8-renamed g_2; CameraX is not served): an option id (made with its value class and token), equal by id.
package androidx.camera.core.impl;

public final class g_2 {
    public final String id;

    public g_2(String id, Class<?> valueClass, Object token) {
        this.id = id;
    }

    /** The id under the renamed name a. */
    public String getA() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof g_2 && ((g_2) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + id + "}";
    }
}

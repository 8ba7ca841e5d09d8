// Stand-in for CameraX's CameraSelector (R8-renamed z.u_2; CameraX is not served): selects the cameras of one lens facing.
package z;

import java.util.LinkedHashSet;

public class u_2 {
    /** DEFAULT_FRONT_CAMERA and DEFAULT_BACK_CAMERA */
    public static final u_2 b = new u_2(0);
    public static final u_2 c = new u_2(1);

    public final Integer lensFacing;

    /** Built from camera filters: the lens facing of the first LensFacingCameraFilter (any camera without one). */
    public u_2(LinkedHashSet<?> filters) {
        Integer facing = null;
        for (Object filter : filters) {
            if (filter instanceof androidx.camera.core.impl.s0_2) {
                facing = ((androidx.camera.core.impl.s0_2) filter).lensFacing;
                break;
            }
        }
        this.lensFacing = facing;
    }

    public u_2(Integer lensFacing) {
        this.lensFacing = lensFacing;
    }

    /** The cameras that match; IllegalArgumentException when none does. */
    public LinkedHashSet<z_2.CameraEntry> c(Object cameras) {
        LinkedHashSet<z_2.CameraEntry> selected = new LinkedHashSet<>();
        for (Object camera : (Iterable<?>) cameras) {
            z_2.CameraEntry entry = (z_2.CameraEntry) camera;
            if (lensFacing == null || lensFacing.equals(entry.lensFacing)) {
                selected.add(entry);
            }
        }
        if (selected.isEmpty()) {
            throw new IllegalArgumentException("No camera matches the selector");
        }
        return selected;
    }
}

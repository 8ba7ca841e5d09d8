// Stand-in for CameraX's CameraX instance (R8-renamed z.z_2; CameraX is not served): its camera repository lists the device's cameras; m a value a merged lambda reads.
package z;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.LinkedHashSet;

public class z_2 {
    /** The camera repository. */
    public final Repository a;
    public Object m;

    public z_2(Context context, B_2 config) {
        this.a = new Repository(context.getApplicationContext());
    }

    /** One camera of the device: its id and lens facing. */
    public static final class CameraEntry {
        public final String id;
        public final Integer lensFacing;

        CameraEntry(String id, Integer lensFacing) {
            this.id = id;
            this.lensFacing = lensFacing;
        }
    }

    public static final class Repository {
        private final Context context;

        Repository(Context context) {
            this.context = context;
        }

        /** The Camera2 characteristics of one camera. */
        public CameraCharacteristics characteristics(String id) {
            try {
                return ((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).getCameraCharacteristics(id);
            } catch (CameraAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The cameras that camera2 reports now, in id order. */
        public LinkedHashSet<CameraEntry> c() {
            LinkedHashSet<CameraEntry> cameras = new LinkedHashSet<>();
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                for (String id : manager.getCameraIdList()) {
                    cameras.add(new CameraEntry(id, manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)));
                }
            } catch (CameraAccessException e) {
                throw new IllegalStateException(e);
            }
            return cameras;
        }
    }
}

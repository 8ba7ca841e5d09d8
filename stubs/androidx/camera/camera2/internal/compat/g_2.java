// Stand-in for CameraX's capture-session compat parameters (R8-renamed compat.g_2; CameraX is not served): made with the handler callbacks run on.
package androidx.camera.camera2.internal.compat;

import android.os.Handler;

public class g_2 {
    public g_2(Handler handler) {
    }
}

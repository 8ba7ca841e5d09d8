// Stand-in for CameraX's camera-device compat parameters (R8-renamed compat.m_2; CameraX is not served): made with the handler callbacks run on.
package androidx.camera.camera2.internal.compat;

import android.os.Handler;

public class m_2 {
    public m_2(Handler handler) {
    }
}

// Stand-in for CameraX's LifecycleCameraProviderImpl (R8-renamed e_2; CameraX is not served): initialising makes the CameraX instance f.
package androidx.camera.lifecycle;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import z.B_2;
import z.z_2;

public class e_2 {
    /** The CameraX instance once initialised. */
    public Object f;
    /** The lifecycle camera repository (used by the identity SDK's camera manager). */
    public Object e;

    public ListenableFuture<Void> p(Context context, B_2 config) {
        try {
            f = new z_2(context, config);
            return Futures.immediateFuture(null);
        } catch (RuntimeException failure) {
            return Futures.immediateFailedFuture(failure);
        }
    }
}

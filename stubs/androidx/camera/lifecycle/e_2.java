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
    public Object e = new g_2();

    public ListenableFuture<Void> p(Context context, B_2 config) {
        try {
            f = new z_2(context, config);
            return Futures.immediateFuture(null);
        } catch (RuntimeException failure) {
            return Futures.immediateFailedFuture(failure);
        }
    }

    /** bindToLifecycle: opens the first camera the selector picks, binds the use cases and hands the analysis NV21 frames made in memory while it is bound. */
    public z.m_2 bindToLifecycle(androidx.lifecycle.LifecycleOwner owner, z.u_2 selector, Object effect, Object... useCases) {
        z.z_2 cameraX = (z.z_2) f;
        z.z_2.CameraEntry entry = selector.c(cameraX.a.c()).iterator().next();
        z.m_2 camera = new z.m_2(cameraX.a.characteristics(entry.id));
        c lifecycleCamera = new c(camera);
        g_2 repository = (g_2) e;
        synchronized (repository) {
            repository.cameras.add(lifecycleCamera);
        }
        camera.b().state.postValue(new z.e_2(z.v_2.OPEN, null));
        for (Object useCase : useCases) {
            if (useCase == null) continue;
            lifecycleCamera.useCases.add(useCase);
            if (useCase instanceof z.Y_2) {
                ((z.Y_2) useCase).camera = camera;
            } else if (useCase instanceof z.M_2) {
                z.M_2 analysis = (z.M_2) useCase;
                analysis.camera = camera;
                analysis.resolution = new android.util.Size(640, 480);
                // As on a device, frames come once binding is done (the caller sets up its preview first).
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> deliverWhileBound(lifecycleCamera, analysis));
            }
        }
        return camera;
    }

    /** The one picture the stand-in camera shows, as Y, U and V planes of 640x480: a grey ramp from left to right. */
    private static final byte[][] FRAME_PLANES = new byte[3][];
    static {
        byte[] y = new byte[640 * 480];
        for (int i = 0; i < y.length; i++) y[i] = (byte) (i % 640);
        byte[] chroma = new byte[640 * 480 / 2];
        java.util.Arrays.fill(chroma, (byte) 128);
        FRAME_PLANES[0] = y;
        FRAME_PLANES[1] = chroma;
        FRAME_PLANES[2] = chroma;
    }

    /** Like a device, the bound analysis gets a preview frame every 100 ms (on the main looper) until it is unbound. */
    private void deliverWhileBound(c lifecycleCamera, z.M_2 analysis) {
        g_2 repository = (g_2) e;
        synchronized (repository) {
            if (!repository.cameras.contains(lifecycleCamera) || !lifecycleCamera.q(analysis)) return;
        }
        analysis.deliver(new z.Y_2.MemoryImage(640, 480, android.graphics.ImageFormat.YUV_420_888, FRAME_PLANES));
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> deliverWhileBound(lifecycleCamera, analysis), 100);
    }

    /** unbindAll: every lifecycle camera is closed and dropped. */
    public void w() {
        g_2 repository = (g_2) e;
        synchronized (repository) {
            for (c lifecycleCamera : repository.cameras) {
                lifecycleCamera.camera.b().state.postValue(new z.e_2(z.v_2.CLOSED, null));
            }
            repository.cameras.clear();
        }
    }
}

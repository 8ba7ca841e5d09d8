// Stand-in for media3's NetworkTypeObserver under its R8-renamed name (q2.n_2; no artifact holds it): made with a context and the executor c it works on,
// it registers its connectivity receiver there; c(type) records the network type.
package q2;

import android.content.Context;

import java.util.concurrent.Executor;

public class n_2 {
    public final Executor c;
    public int networkType;

    public n_2(Context context, Executor executor) {
        c = executor;
        executor.execute(new androidx.camera.lifecycle.b_2(23, this, context));
    }

    public synchronized void c(int type) {
        networkType = type;
    }
}

// Stand-in for media3's SystemHandlerWrapper under its R8-renamed name (q2.x_2; no artifact holds it): a the handler, c posts a runnable on it.
package q2;

import android.os.Handler;

public class x_2 {
    public Handler a;

    public boolean c(Runnable runnable) {
        return a.post(runnable);
    }
}

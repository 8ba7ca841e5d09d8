// Stand-in for an R8-renamed coroutine dispatcher over a handler (Z8.d_2; no artifact holds it): c is its handler.
package Z8;

import android.os.Handler;

public final class d_2 {
    public final Handler c;

    public d_2(Handler handler) {
        this.c = handler;
    }
}

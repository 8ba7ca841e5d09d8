// Stand-in for an R8-merged broadcast receiver (k.w_2; no artifact holds it): kind 1 is a NetworkTypeObserver's connectivity receiver, b the observer; a broadcast reads the network type on its executor.
package k;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class w_2 extends BroadcastReceiver {
    public final Object b;
    private final int kind;

    public w_2(Object b, int kind) {
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 1) {
            ((q2.n_2) b).c.execute(new androidx.camera.lifecycle.b_2(24, this, context));
        }
    }
}

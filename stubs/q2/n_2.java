// Stand-in for media3's NetworkTypeObserver under its R8-renamed name (q2.n_2; no artifact holds it): c the executor it works on; c(type) records the network type.
package q2;

import java.util.concurrent.Executor;

public class n_2 {
    public Executor c;
    public int networkType;

    public synchronized void c(int type) {
        networkType = type;
    }
}

// Stand-in for media3's NetworkTypeObserver listener entry under an R8-renamed name (media.NetworkTypeUpdate; no artifact holds it): the weakly held listener and the observer whose network type it is told.
package media;

import java.lang.ref.WeakReference;

public final class NetworkTypeUpdate {
    public interface Observer {
        int getNetworkType();
    }

    public WeakReference<Object> listenerRef;
    public Observer observer;
}

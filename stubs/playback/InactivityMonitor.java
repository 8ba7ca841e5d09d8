// Stand-in for an R8-renamed playback inactivity timer (playback.InactivityMonitor; no artifact holds it): the time spent inactive, and the listener whose target is flagged on expiry.
package playback;

public final class InactivityMonitor {
    public static final class Listener {
        public Object target;
    }

    public Listener listener;
    public long inactiveTimeMs;
}

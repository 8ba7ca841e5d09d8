// Stand-in for an R8-renamed playback state (playback.InactivityState; no artifact holds it): whether inactivity expired it.
package playback;

public final class InactivityState {
    public boolean expired;
}

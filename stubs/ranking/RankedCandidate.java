// Stand-in for media3 DefaultTrackSelector's video track info under a renamed class (ranking.RankedCandidate; no artifact holds it): what a track is ranked by.
package ranking;

import com.google.common.collect.k0_2;

public class RankedCandidate {
    public Object source;
    public boolean isWithinLimits;
    public boolean isSupported;
    public int rank;
    public int score;

    /** A track within the limits ranks above one that is not, then a supported one above one that is not. */
    public static int compareCandidates(RankedCandidate a, RankedCandidate b) {
        return k0_2.a.a(a.isWithinLimits ? 1 : 0, b.isWithinLimits ? 1 : 0).a(a.isSupported ? 1 : 0, b.isSupported ? 1 : 0).f();
    }
}

// Stand-in for media3 DefaultTrackSelector's comparable track info under a renamed interface (ranking.ComparableCandidate; no artifact holds it).
package ranking;

public interface ComparableCandidate extends Comparable<ComparableCandidate> {
    int compareWith(ComparableCandidate other);
}

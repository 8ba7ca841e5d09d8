// Stand-in for media3 DefaultTrackSelector's track info under a renamed class (ranking.IndexedCandidate; no artifact holds it): index is its track's index in the group.
package ranking;

public class IndexedCandidate {
    public int index;
}

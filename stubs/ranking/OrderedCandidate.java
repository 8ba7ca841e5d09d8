// Stand-in for media3 DefaultTrackSelector's ordered track info under a renamed interface (ranking.OrderedCandidate; no artifact holds it).
package ranking;

public interface OrderedCandidate {
    int compareWith(OrderedCandidate other);
}

// Stand-in for media3 DefaultTrackSelector's orderings under a renamed class (ranking.RankingRules; no artifact holds it): naturalOrdering is Guava's natural ordering.
package ranking;

import com.google.common.collect.Ordering;

public final class RankingRules {
    @SuppressWarnings("rawtypes")
    public static final Ordering naturalOrdering = Ordering.natural();

    private RankingRules() {
    }
}

// Stand-in for a renamed library value class (scoring.ScoredItem; no artifact holds it): its order and score.
package scoring;

public class ScoredItem {
    public int order;
    public float score;
}

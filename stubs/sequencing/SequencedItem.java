// Stand-in for a renamed library value class (sequencing.SequencedItem; no artifact holds it): sequence.position is its place.
package sequencing;

public class SequencedItem {
    public final Sequence sequence = new Sequence();

    public static class Sequence {
        public int position;
    }
}

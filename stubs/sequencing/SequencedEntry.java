// Stand-in for a renamed library value class (sequencing.SequencedEntry; no artifact holds it): its sequence number.
package sequencing;

public class SequencedEntry {
    public long sequenceNumber;
}

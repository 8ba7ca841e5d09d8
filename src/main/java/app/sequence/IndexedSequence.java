/*
 * Sequence that can also hand out a child sequence for a given index.
 */
package app.sequence;

public interface IndexedSequence extends LazySequence
{
    LazySequence childAt(int index);
}

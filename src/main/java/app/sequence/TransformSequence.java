/*
 * Holds a source sequence, a recurse flag and a transform callback as an iterable sequence. Each
 * call to iterator returns a new SequenceIterator built over this object, so the sequence can be
 * asked for an iterator more than once.
 */
package app.sequence;

import java.util.Iterator;

import function.CompletionCallback;
import app.iterator.SequenceIterator;

public final class TransformSequence
        implements LazySequence
{
    public final MappedSequence source;
    public final boolean recurse;
    public final CompletionCallback transform;

    public TransformSequence(MappedSequence source, boolean recurse, CompletionCallback transform) {
        this.source = source;
        this.recurse = recurse;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator()
    {
        return new SequenceIterator(this);
    }
}

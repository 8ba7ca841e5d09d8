package app.sequence;

import java.util.Iterator;

import function.CompletionCallback;

/** The source's elements, each passed through transform as it is read. */
public final class MappedSequence implements LazySequence {
    public final LazySequence source;
    public final CompletionCallback transform;

    public MappedSequence(LazySequence source, CompletionCallback transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator iterator() {
        return new ViewTreeIterator(this);
    }
}

package app.iterator;

import app.sequence.TransformSequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a TransformSequence's source and gives the elements whose test result equals the sequence's flag. */
public final class SequenceIterator implements Iterator {
    private final TransformSequence sequence;
    private final Iterator source;
    private int state = -1;
    private Object nextItem;

    public SequenceIterator(TransformSequence sequence) {
        this.sequence = sequence;
        this.source = sequence.source.iterator();
    }

    private void calcNext() {
        while (source.hasNext()) {
            Object item = source.next();
            if (Boolean.valueOf(sequence.recurse).equals(sequence.transform.invoke(item))) {
                nextItem = item;
                state = 1;
                return;
            }
        }
        state = 0;
    }

    @Override
    public boolean hasNext() {
        if (state == -1) calcNext();
        return state == 1;
    }

    @Override
    public Object next() {
        if (state == -1) calcNext();
        if (state == 0) throw new NoSuchElementException();
        Object result = nextItem;
        nextItem = null;
        state = -1;
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

/*
 * Sequence with no elements. Iteration returns a shared empty iterator, and every child index
 * returns the same EMPTY instance, even a negative or out-of-range one.
 */
package app.sequence;

import app.collections.EmptyIterator;

import java.util.Iterator;

public final class EmptySequence implements LazySequence, IndexedSequence
{
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final LazySequence childAt(int index)
    {
        return EMPTY;
    }

    @Override
    public final Iterator iterator()
    {
        return EmptyIterator.INSTANCE;
    }
}

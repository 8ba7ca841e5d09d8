package app.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The children of a view group in order (kind is the R8 lambda kind and does not change the walk). */
public final class ChildIterator implements Iterator<View> {
    private final ViewGroup group;
    public final int kind;
    private int index;

    public ChildIterator(ViewGroup group, int kind) {
        this.group = group;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return index < group.getChildCount();
    }

    @Override
    public View next() {
        View child = group.getChildAt(index++);
        if (child == null) {
            throw new IndexOutOfBoundsException();
        }
        return child;
    }
}

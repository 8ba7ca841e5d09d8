// Stand-in for Room's SafeIterableMap iterator under a renamed class (observers.ObserverIterator; no artifact holds it).
package observers;

import java.util.Iterator;

public class ObserverIterator implements Iterator {
    private final Iterator source;

    public ObserverIterator(Iterator source) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        return source.next();
    }
}

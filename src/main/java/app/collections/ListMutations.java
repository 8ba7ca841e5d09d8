package app.collections;

import java.util.List;
import java.util.NoSuchElementException;

/** Mutable-list helpers of the Kotlin standard library under the names the callers use. */
public final class ListMutations {
    private ListMutations() {
    }

    /** Removes and returns the last element; NoSuchElementException for an empty list. */
    public static Object removeLast(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.remove(list.size() - 1);
    }
}

package app.collections;

import java.util.List;
import java.util.NoSuchElementException;

/** List helpers of the Kotlin standard library under the names the callers use. */
public final class CollectionsKt {
    private CollectionsKt() {
    }

    /** The last element; NoSuchElementException for an empty list. */
    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }
}

package app.dispatch2;

import java.util.Collections;
import java.util.Set;

/** Small factories that R8 gathered in one class. */
public final class EnumEntriesFactory {
    private EnumEntriesFactory() {
    }

    /** A read-only set of the one element. */
    public static <T> Set<T> singletonSet(T element) {
        return Collections.singleton(element);
    }
}

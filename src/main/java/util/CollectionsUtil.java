package util;

import android.content.Context;

import java.util.Locale;

public final class CollectionsUtil {
    private CollectionsUtil() {
    }

    /** An unmodifiable list of the array's items, in order. */
    public static <T> java.util.List<T> listOfAll(T[] items) {
        return java.util.Collections.unmodifiableList(java.util.Arrays.asList(items));
    }

    /** A one-item unmodifiable list. */
    public static <T> java.util.List<T> listOfOne(T item) {
        return java.util.Collections.singletonList(item);
    }

    /** The first locale of the context's configuration. */
    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}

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

    /** A mutable ArrayList of the array's items, in order (Kotlin's arrayListOf). */
    public static <T> java.util.ArrayList<T> arrayListOf(T[] items) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(items));
    }

    /** A fixed-size list of the array's items, in order (Kotlin's listOf). */
    public static <T> java.util.List<T> listOf(T[] items) {
        return java.util.Arrays.asList(items);
    }

    /** A country code in upper case, whatever the default locale. */
    public static String normalizeCountryCode(String code) {
        return code == null ? null : code.toUpperCase(Locale.US);
    }

    /** The first locale of the context's configuration. */
    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}

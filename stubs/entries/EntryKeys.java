// Stand-in for a renamed library key comparison (entries.EntryKeys; no artifact holds it): compareKeys orders comparable keys.
package entries;

public final class EntryKeys {
    private EntryKeys() {
    }

    @SuppressWarnings("unchecked")
    public static int compareKeys(Object a, Object b) {
        return ((Comparable<Object>) a).compareTo(b);
    }
}

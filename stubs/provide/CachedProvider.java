// Stand-in for Dagger's DoubleCheck.provider under a renamed class (provide.CachedProvider; no artifact holds it): the value is made once.
package provide;

public final class CachedProvider implements ValueFactory {
    private final Object source;
    private Object value;

    private CachedProvider(Object source) {
        this.source = source;
    }

    public static CachedProvider of(Object source) {
        return new CachedProvider(source);
    }

    @Override
    public synchronized Object get() {
        if (value == null) {
            value = source instanceof ValueFactory ? ((ValueFactory) source).get() : source;
        }
        return value;
    }
}

package app.endpoint;

/** Base of the keyed cache entries: the key that EndpointKey compares and prints. */
public abstract class CacheKey {
    public final String key;

    public CacheKey(String key) {
        this.key = key;
    }
}

/*
 * Value key that pairs an inherited key with a name and a URL. Two instances are equal only when
 * all three fields match, and hashCode folds name and url into the key's hash.
 */
package app.endpoint;

import androidx.camera.camera2.internal.D0_2;

import java.util.Objects;

public final class EndpointKey extends CacheKey {

    public final String name;
    public final String url;

    public EndpointKey(String key, String name, String url) {
        super(key);
        this.name = name;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            // An exact class check, rather than instanceof, keeps other CacheKey types with the
            // same key from matching.
            if (EndpointKey.class == obj.getClass()) {
                EndpointKey endpointKey = (EndpointKey) obj;
                // key is dereferenced directly, so it must be non-null; name and url may each be
                // null.
                if (this.key.equals(endpointKey.key) && Objects.equals(this.name, endpointKey.name) && Objects.equals(this.url, endpointKey.url)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = D0_2.c(527, 31, this.key);
        String strName = this.name;
        // A null name or url contributes 0, which matches Objects.equals treating two nulls as
        // equal.
        return ((hash + (strName != null ? strName.hashCode() : 0)) * 31) + (this.url != null ? this.url.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // name is left out of the text, so two unequal keys can print the same string.
        return this.key + ": url=" + this.url;
    }
}

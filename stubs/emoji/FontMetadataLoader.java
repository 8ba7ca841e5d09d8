// Stand-in for EmojiCompat's FontRequestMetadataLoader under a renamed name (emoji.FontMetadataLoader; no artifact holds this name): the font provider's
// authority, the lock and the executor it loads on; no downloadable font can be fetched here, so loading fails.
package emoji;

import java.util.concurrent.Executor;

public class FontMetadataLoader implements MetadataLoader {
    public final Object lock = new Object();
    public final String authority;
    public Executor executor;

    public FontMetadataLoader(String authority) {
        this.authority = authority;
    }

    /** The config a context gives: the metadata loader of the device's emoji font provider. */
    public static final class Config {
        public final Object loader;

        public Config(Object loader) {
            this.loader = loader;
        }
    }

    @Override
    public void load(LoadListener listener) {
        listener.onFailed(new RuntimeException("No emoji font could be fetched from " + authority));
    }
}

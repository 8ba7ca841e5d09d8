package config;

/** Holds the blob configuration of the SDK. */
public final class BlobSettings {
    private static final BlobSettings INSTANCE = new BlobSettings();
    private final BlobConfig blobConfig = new BlobConfig();

    private BlobSettings() {
    }

    public static BlobSettings getInstance() {
        return INSTANCE;
    }

    public BlobConfig getBlobConfig() {
        return blobConfig;
    }
}

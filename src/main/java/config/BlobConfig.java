package config;

import java.security.PublicKey;

/** How blobs are packed: the server's RSA key that wraps each blob key (null: key sent as is). */
public class BlobConfig {
    public PublicKey serverKey;
}

package androidx.media3.common;

/** A metadata entry (media3's Metadata.Entry under its shrunk name); b fills a media metadata builder. */
public interface D_2 {
    default void b(B_2 builder) {
    }
}

package androidx.media3.common;

/** Decoded metadata (media3's Metadata under its shrunk name): the entries in decode order. */
public final class E_2 {
    public final D_2[] a;

    public E_2(D_2[] entries) {
        this.a = entries;
    }
}

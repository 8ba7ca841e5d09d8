package androidx.media3.common;

/** Media metadata builder (media3's MediaMetadata.Builder under its shrunk name); a is the title. */
public final class B_2 {
    public CharSequence a;
}

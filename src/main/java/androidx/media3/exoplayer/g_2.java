package androidx.media3.exoplayer;

/** A shrunk multi-kind helper of the first commit, as PlayerDefaults makes it: its kind only. */
public final class g_2 {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }
}

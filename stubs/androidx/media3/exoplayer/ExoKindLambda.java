// Stand-in for media3 exoplayer's R8-merged lambda class (renamed g_2, a name that main also gives the face side's tag handler interface): PlayerDefaults only builds one with its kind.
package androidx.media3.exoplayer;

public final class ExoKindLambda {
    public ExoKindLambda(int kind) {
    }
}

// Stand-in for media3's MoveMediaItemsMessage under its R8-renamed name (I_2; package-private in the served media3-exoplayer).
package androidx.media3.exoplayer;

public final class I_2 {
    public I_2(int fromIndex, int toIndex, int newFromIndex, Object shuffleOrder) {
    }
}

// Stand-in for compose foundation's DraggableAnchors under its R8-renamed name (gestures.e_2; no artifact holds this name): b the anchor positions.
package androidx.compose.foundation.gestures;

public final class e_2 {
    public Object b;
}

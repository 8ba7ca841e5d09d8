// Stand-in for compose foundation's DraggableAnchors under its R8-renamed name (gestures.e_2; no artifact holds this name): a the anchors' keys, b their positions (a float[], in the keys' order).
package androidx.compose.foundation.gestures;

public final class e_2 {
    public java.util.List<Object> a;
    public Object b;
}

// Stand-in for compose foundation's Orientation (compose foundation is not served).
package androidx.compose.foundation.gestures;

public enum Orientation {
    Vertical, Horizontal
}

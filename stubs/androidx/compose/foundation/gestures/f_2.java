// Stand-in for compose foundation's Orientation under its R8-renamed name (f_2; compose foundation is not served).
package androidx.compose.foundation.gestures;

public enum f_2 {
    Vertical
}

// Stand-in for compose animation-core's Animatable under its R8-renamed name (b_2; no artifact holds this name): b its value state.
package androidx.compose.animation.core;

public final class b_2 {
    public final androidx.compose.foundation.gestures.c.Value b;

    public b_2(androidx.compose.foundation.gestures.c.Value value) {
        this.b = value;
    }
}

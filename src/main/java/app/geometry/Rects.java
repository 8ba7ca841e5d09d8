package app.geometry;

import androidx.compose.ui.geometry.Rect;

/** Compose's Rect companion (Rect.Zero and friends) under the name the callers use. */
public final class Rects {
    public static final Rect.Companion COMPANION = Rect.Companion;

    private Rects() {
    }
}

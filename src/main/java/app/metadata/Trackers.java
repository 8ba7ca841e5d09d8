package app.metadata;

import android.graphics.Typeface;

/** Loaded emoji metadata: the typeface and the parsed metadata. */
public final class Trackers {
    public final Typeface typeface;
    public final Object metadata;

    public Trackers(Typeface typeface, Object metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}

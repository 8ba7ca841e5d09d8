/*
 * Holds one shared ExoKindLambda, built with the argument 9, as a static default.
 */
package app.player3;

import androidx.media3.exoplayer.ExoKindLambda;

public abstract class PlayerDefaults {
    public static final ExoKindLambda DEFAULT = new ExoKindLambda(9);
}

package app.player3;

import androidx.media3.exoplayer.g_2;

public abstract class PlayerDefaults {
    /**
     * One shared instance, created when this class is initialised.
     */
    public static final g_2 DEFAULT = new g_2(9);
}

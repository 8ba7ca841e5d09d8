package text.layout;

import androidx.compose.ui.text.android.StaticLayoutFactoryDefault$Companion;

import java.lang.reflect.Constructor;

public abstract class StaticLayoutCache {
    public static Constructor layoutConstructor = null;
    public static boolean loaded = false;

    static {
        // Building the companion is all this class initialization does; the instance is not kept.
        new StaticLayoutFactoryDefault$Companion(null);
    }
}

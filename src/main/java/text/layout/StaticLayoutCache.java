package text.layout;

import java.lang.reflect.Constructor;

public abstract class StaticLayoutCache {
    public static Constructor layoutConstructor = null;
    public static boolean loaded = false;

    static {
        // Building the companion is all this class initialization does; the instance is not kept.
        // The companion's class is package-private in ui-text: it is made by initialising its owner.
        try {
            Class.forName("androidx.compose.ui.text.android.StaticLayoutFactoryDefault");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Returns false for level 2 or lower; otherwise returns DeviceOrientation.isCompatible for the
 * class against ExtensionWindowAreaPresentation.
 */
package app.window;

import androidx.window.extensions.area.ExtensionWindowAreaPresentation;

import model.DeviceOrientation;

public abstract class WindowAreaCompat {
    public static boolean supportsPresentation(int level, Class cls) {
        if (level <= 2) {
            return false;
        }
        return DeviceOrientation.isCompatible(cls, ExtensionWindowAreaPresentation.class);
    }
}

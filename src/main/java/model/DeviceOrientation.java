package model;

import androidx.window.reflection.ReflectionUtils;

/** Checks an extension class against the interface the window library requires of it. */
public final class DeviceOrientation {
    /** True when cls is a class having every public method of requirements. */
    public static boolean isCompatible(Class<?> cls, Class<?> requirements) {
        return ReflectionUtils.INSTANCE.validateImplementation$window_release(cls, requirements);
    }
}

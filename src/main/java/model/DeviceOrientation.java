package model;

import android.content.Context;
import android.content.res.Configuration;

import androidx.window.reflection.ReflectionUtils;

/** Checks an extension class against the interface the window library requires of it. */
public final class DeviceOrientation {
    /** True when cls is a class having every public method of requirements. */
    public static boolean isCompatible(Class<?> cls, Class<?> requirements) {
        return ReflectionUtils.INSTANCE.validateImplementation$window_release(cls, requirements);
    }

    /** Configuration orientation of the context: 1 portrait, 2 landscape, 0 undefined. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** 1 when the screen is of the large or xlarge size class, else 0. */
    public static int isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
    }

    /**
     * The collect types asked for in the run's extra info ("collectTypes": a list or a comma
     * separated string, e.g. "screen,camera_params"); empty when none.
     */
    public static java.util.List<String> getCollectTypes(java.util.Map extras) {
        java.util.List<String> types = new java.util.ArrayList<>();
        Object value = extras == null ? null : extras.get("collectTypes");
        if (value instanceof java.util.Collection) {
            for (Object o : (java.util.Collection<?>) value) {
                if (o != null) types.add(o.toString().trim());
            }
        } else if (value != null) {
            for (String t : value.toString().split(",")) {
                if (!t.trim().isEmpty()) types.add(t.trim());
            }
        }
        return types;
    }

    /** One camera-parameter group per requested type, in the given order. */
    public static java.util.ArrayList<java.util.List<String>> parseCameraParams(java.util.List<String> types) {
        java.util.ArrayList<java.util.List<String>> groups = new java.util.ArrayList<>();
        for (String type : types) {
            String name = type.trim();
            if (!name.isEmpty()) {
                groups.add(java.util.Collections.singletonList(name));
            }
        }
        return groups;
    }
}

package app.orientation;

import app.unit.ScreenDensity;

/** Makes the defaults a grid state starts from. */
public final class DeviceOrientation {
    private DeviceOrientation() {
    }

    /** The density of an empty layout result (density and font scale 1). */
    public static ScreenDensity create() {
        return new ScreenDensity() {
        };
    }
}

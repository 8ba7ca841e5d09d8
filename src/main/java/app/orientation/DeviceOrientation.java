package app.orientation;

import androidx.compose.runtime.h_2;

import app.unit.ScreenDensity;

import kotlin.Unit;

/** Makes the defaults a grid state starts from. */
public final class DeviceOrientation {
    private DeviceOrientation() {
    }

    /** The density of an empty layout result (density and font scale 1). */
    public static ScreenDensity create() {
        return new ScreenDensity() {
        };
    }

    /** A new state holding Unit. */
    public static h_2 newState() {
        return h_2.o(Unit.INSTANCE);
    }

    /** A new holder of Unit, which a grid state invalidates its scopes with. */
    public static h_2 newHolder() {
        return new h_2(Unit.INSTANCE);
    }
}

package window.area;

import androidx.window.area.WindowAreaCapability;

public final class WindowAreaStatus {
    public static final WindowAreaCapability.Status.Companion companion = WindowAreaCapability.Status.Companion;
    public static final WindowAreaStatus UNKNOWN = new WindowAreaStatus();

    @Override
    public final String toString() {
        // Every instance prints as UNKNOWN; the class holds no state.
        return "UNKNOWN";
    }
}

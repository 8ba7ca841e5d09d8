package app.device;

import java.util.ArrayList;

/** Makes the empty holders the pager state starts with. */
public final class DeviceOrientation {
    private DeviceOrientation() {
    }

    public static ArrayList prepare() {
        return new ArrayList();
    }

    public static ArrayList newEntry() {
        return new ArrayList();
    }
}

package orientation;

import java.util.List;

public final class DeviceOrientation {
    private DeviceOrientation() {
    }

    /** The blob sub-type of a camera-parameter group: "image_" and its values joined by "_". */
    public static String describe(List params) {
        StringBuilder sb = new StringBuilder("image");
        for (Object value : params) {
            sb.append('_').append(value);
        }
        return sb.toString();
    }
}

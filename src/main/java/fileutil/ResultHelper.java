package fileutil;

import java.io.File;

/** File checks of the face SDK's recorders. */
public final class ResultHelper {
    private ResultHelper() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}

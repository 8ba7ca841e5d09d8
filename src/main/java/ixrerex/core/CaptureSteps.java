package ixrerex.core;

import java.util.List;

public abstract class CaptureSteps {

    /**
     * Fixed order: camera_capture first, then upload.
     */
    public static final List steps = z.d_2.U(new String[]{"camera_capture", "upload"});
}

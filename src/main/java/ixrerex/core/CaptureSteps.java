/*
 * Holds a fixed two-entry list of step names, camera capture first, then upload.
 */
package ixrerex.core;

import java.util.List;

public abstract class CaptureSteps {

    public static final List steps = kotlin.collections.CollectionsKt.listOf(new String[]{"camera_capture", "upload"});
}

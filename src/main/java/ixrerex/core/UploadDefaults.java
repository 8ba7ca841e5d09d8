/*
 * Exposes FHD as the shared default upload resolution constant.
 */
package ixrerex.core;

import com.ixrerex.core.enums.UploadResolution;

public abstract class UploadDefaults {

    public static final UploadResolution DEFAULT_UPLOAD_RESOLUTION = UploadResolution.FHD;
}

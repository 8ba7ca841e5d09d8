package com.ixrerex.commons.camera.renderer.graphics;

/** Companion of ixrerex.core.DynamicRange: names of the encodings. */
public final class DynamicRange$Companion {
    public DynamicRange$Companion(Object marker) {
    }

    public static String _access$getEncodingLabel(DynamicRange$Companion companion, int encoding) {
        switch (encoding) {
            case 0: return "UNSPECIFIED";
            case 1: return "SDR";
            case 2: return "HDR_UNSPECIFIED";
            case 3: return "HLG";
            case 4: return "HDR10";
            case 5: return "HDR10_PLUS";
            case 6: return "DOLBY_VISION";
            default: return "<Unknown>";
        }
    }
}

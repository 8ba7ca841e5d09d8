// Stand-in for ML Kit's obfuscated input-image logging; the device has no ML Kit telemetry here.
package com.google.android.gms.internal.mlkit_vision_common;

public class zzmu {
    public static void zza(zzms logger, int imageFormat, int source, long startTimeMs, int height, int width, int byteCount, int rotation) {
    }
}

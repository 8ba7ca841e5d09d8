// Stand-in for ML Kit's options wrapper factory under its obfuscated name (zzws; ML Kit is not in the build): zzf wraps the options.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzws {
    private zzws() {
    }

    public static zzwe zzf(zzrd options) {
        return new zzwe(options);
    }
}

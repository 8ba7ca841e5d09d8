// Stand-in for ML Kit's barcode options record builder under its obfuscated name (zzrs; ML Kit is not in the build): zzb sets the scanner options, zzc gives them.
package com.google.android.gms.internal.mlkit_vision_barcode;

public class zzrs {
    private zzrb options;

    public zzrs zzb(zzrb options) {
        this.options = options;
        return this;
    }

    public zzrb zzc() {
        return options;
    }
}

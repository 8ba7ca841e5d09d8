// Stand-in for ML Kit's barcode logging options builder under its obfuscated name (zzrd; ML Kit is not in the build): zze (model type) and zzh (scanner options) give the builder back; nothing is logged.
package com.google.android.gms.internal.mlkit_vision_barcode;

public class zzrd {
    public zzrd zze(zzra modelType) {
        return this;
    }

    public zzrd zzh(zzrb options) {
        return this;
    }
}

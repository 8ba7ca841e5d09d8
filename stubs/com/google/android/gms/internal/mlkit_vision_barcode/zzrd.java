// Stand-in for ML Kit's barcode logging options builder under its obfuscated name (zzrd; ML Kit is not in the build): zze the model type, zzh the scanner options.
package com.google.android.gms.internal.mlkit_vision_barcode;

public class zzrd {
    public zzra modelType;
    public zzrb options;

    public zzrd zze(zzra modelType) {
        this.modelType = modelType;
        return this;
    }

    public zzrd zzh(zzrb options) {
        this.options = options;
        return this;
    }
}

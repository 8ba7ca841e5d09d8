// Stand-in for ML Kit's logged barcode options under its obfuscated name (zzwe; ML Kit is not in the build): the options built from a zzrd.
package com.google.android.gms.internal.mlkit_vision_barcode;

public class zzwe {
    public final zzrd options;

    public zzwe(zzrd options) {
        this.options = options;
    }
}

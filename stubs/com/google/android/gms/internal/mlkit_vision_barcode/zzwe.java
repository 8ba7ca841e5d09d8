// Stand-in for ML Kit's logged barcode options under its obfuscated name (zzwe; ML Kit is not in the build): made from a zzrd.
package com.google.android.gms.internal.mlkit_vision_barcode;

public class zzwe {
    public zzwe(zzrd options) {
    }
}

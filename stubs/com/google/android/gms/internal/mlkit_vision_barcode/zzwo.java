// Stand-in for ML Kit's options-provider interface under its obfuscated name (zzwo; ML Kit is not in the build): zza gives the options.
package com.google.android.gms.internal.mlkit_vision_barcode;

public interface zzwo {
    zzwe zza();
}

// Stand-in for ML Kit's barcode model type under its obfuscated name (zzra; ML Kit is not in the build).
package com.google.android.gms.internal.mlkit_vision_barcode;

public enum zzra {
    TYPE_THIN,
    TYPE_THICK
}

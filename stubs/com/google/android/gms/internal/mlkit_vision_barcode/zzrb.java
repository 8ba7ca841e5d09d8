// Stand-in for ML Kit's barcode scanner options record under its obfuscated name (zzrb; ML Kit is not in the build).
package com.google.android.gms.internal.mlkit_vision_barcode;

public class zzrb {
}

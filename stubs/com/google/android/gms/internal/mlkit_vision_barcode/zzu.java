// Stand-in for ML Kit's obfuscated barcode value holder (kind 1): raw bytes in field zzo.
package com.google.android.gms.internal.mlkit_vision_barcode;

public class zzu {
    public final byte[] zzo;

    public zzu(byte[] rawBytes) { this.zzo = rawBytes; }
}

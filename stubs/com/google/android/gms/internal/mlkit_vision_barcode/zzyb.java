// Stand-in for ML Kit's obfuscated barcode value holder (kind 0): raw bytes from zzn().
package com.google.android.gms.internal.mlkit_vision_barcode;

public class zzyb {
    private final byte[] rawBytes;

    public zzyb(byte[] rawBytes) { this.rawBytes = rawBytes; }

    public byte[] zzn() { return rawBytes; }
}

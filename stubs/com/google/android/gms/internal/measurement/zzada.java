// Stands in for Play services measurement's shrunk protobuf writer: zzE is the size of a field tag as a varint.
package com.google.android.gms.internal.measurement;

public final class zzada {
    private zzada() {}

    public static int zzE(int fieldNumber) {
        int v = fieldNumber << 3;
        if ((v & ~0x7f) == 0) return 1;
        if ((v & ~0x3fff) == 0) return 2;
        if ((v & ~0x1fffff) == 0) return 3;
        if ((v & ~0xfffffff) == 0) return 4;
        return 5;
    }
}

// Stands in for Play services measurement's shrunk argument check: the list must hold exactly the given count.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    private zzh() {}

    public static void zza(String name, int count, List<?> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(name + " takes " + count + " arguments, got " + args.size());
        }
    }
}

// Stands in for Play services measurement's shrunk expression-function name: read through name().
package com.google.android.gms.internal.measurement;

public interface zzbk {
    String name();
}

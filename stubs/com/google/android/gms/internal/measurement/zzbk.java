// Stands in for Play services measurement's shrunk expression-function name: a named constant read through name().
package com.google.android.gms.internal.measurement;

public final class zzbk {
    public static final zzbk ADD = new zzbk("ADD");
    public static final zzbk GET = new zzbk("GET");
    public static final zzbk SET = new zzbk("SET");

    private final String name;

    private zzbk(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}

// Stand-in for ML Kit's obfuscated logger handle (zzb(name) names the library that logs).
package com.google.android.gms.internal.mlkit_vision_common;

public class zzms {
    public final String name;

    private zzms(String name) { this.name = name; }

    public static zzms zzb(String name) { return new zzms(name); }
}

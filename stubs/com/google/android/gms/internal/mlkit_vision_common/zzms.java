// Stand-in for ML Kit's obfuscated logger handle (zzb(name) gives one for the library that logs; nothing logs here).
package com.google.android.gms.internal.mlkit_vision_common;

public class zzms {
    private zzms() { }

    public static zzms zzb(String name) { return new zzms(); }
}

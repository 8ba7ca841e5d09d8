// Stand-in for activity's ImmLeaksCleaner cleaner under its R8-renamed name (androidx.activity.w_2; no artifact holds this name): a is the cleaner used when the input method fields can't be reached.
package androidx.activity;

public final class w_2 {
    public static final w_2 a = new w_2();
}

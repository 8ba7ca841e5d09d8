// Stand-in for androidx.window's Version under its R8-renamed name (core.n_2; no artifact holds this name): a major, b minor, c_2 patch.
package androidx.window.core;

public final class n_2 {
    public final long a;
    public final long b;
    public final long c_2;

    public n_2(long major, long minor, long patch) {
        this.a = major;
        this.b = minor;
        this.c_2 = patch;
    }
}

// Stand-in for media3's Timeline under its R8-renamed name (T_2; the served media3-common has no such name): p() tells whether it is empty, g fills the period of a uid.
package androidx.media3.common;

public class T_2 {
    public boolean p() {
        return true;
    }

    public Q_2 g(Object uid, Q_2 period) {
        return period;
    }
}

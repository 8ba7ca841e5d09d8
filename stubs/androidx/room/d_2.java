// Stand-in for an R8-renamed media3 lock manager holder (androidx.room.d_2; no artifact holds this name): d the lock holder (an appbar.h_2 whose c_2 is the lock).
package androidx.room;

public class d_2 {
    public final Object d;

    public d_2(Object lockHolder) {
        d = lockHolder;
    }
}

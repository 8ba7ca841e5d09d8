// Stand-in for an R8-renamed listener set (androidx.room.a_2; no artifact holds it): nothing registers a listener here, so e (send an event) and release have nobody to tell.
package androidx.room;

public class a_2 {
    public void e(int flag, Object event) {
    }

    public void release() {
    }
}

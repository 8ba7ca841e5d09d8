// Stand-in for a renamed library interface (control.Lockable; no artifact holds it): lockNow.
package control;

public interface Lockable {
    void lockNow();
}

// Stand-in for compose runtime's Snapshot under its R8-renamed name (snapshots.q_2; no artifact holds it): i() the current snapshot, g() its id.
package androidx.compose.runtime.snapshots;

public class q_2 {
    private static final q_2 CURRENT = new q_2();

    public static q_2 i() {
        return CURRENT;
    }

    public long g() {
        return 0L;
    }
}

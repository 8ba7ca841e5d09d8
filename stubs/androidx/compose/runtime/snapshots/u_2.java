// Stand-in for compose runtime's SnapshotStateList under its R8-renamed name (snapshots.u_2; no artifact holds it): a plain list.
package androidx.compose.runtime.snapshots;

public class u_2 extends java.util.ArrayList {
}

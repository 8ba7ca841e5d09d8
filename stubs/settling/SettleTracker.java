// Stand-in for material's side-sheet state settling tracker under an R8-renamed name (settling.SettleTracker; no artifact holds it): the behavior, the state it settles to and whether a settle step is posted.
package settling;

public final class SettleTracker {
    public Object behavior;
    public int targetState;
    public boolean pending;

    /** Asks for another settle step towards the state. */
    public void settle(int state) {
        targetState = state;
        pending = true;
    }
}

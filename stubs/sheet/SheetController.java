// Stand-in for material's BottomSheetBehavior.StateSettlingTracker under a renamed class (sheet.SheetController; no artifact holds it): the behavior it settles and the target state.
package sheet;

public class SheetController {
    public boolean pending;
    public Object sheet;
    public int targetState;

    public void settleTo(int state) {
        targetState = state;
        pending = true;
    }
}

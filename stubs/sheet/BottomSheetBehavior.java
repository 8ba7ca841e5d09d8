// Stand-in for material's BottomSheetBehavior internals under a renamed class (sheet.BottomSheetBehavior): the served class keeps its drag helper O, state N, setStateInternal I and callbacks a1 package-private.
package sheet;

import java.util.ArrayList;

public class BottomSheetBehavior {
    public static class DragHelper {
        public boolean settling;

        public boolean continueSettling() {
            return settling;
        }
    }

    public DragHelper O;
    public int N = 4;
    public final ArrayList a1 = new ArrayList();

    public void I(int state) {
        N = state;
    }
}

// Stand-in for material's BottomSheetDialog under a renamed class (sheet.SheetDialog; no artifact holds it): edge callback, behavior (a1 its callbacks), sheet view and window.
package sheet;

import android.view.View;
import android.view.Window;

public class SheetDialog {
    public InsetsCallback edgeCallback;
    public final BottomSheetBehavior behavior = new BottomSheetBehavior();
    public View bottomSheet;
    private Window window;

    public Window getWindow() {
        return window;
    }
}

// Stand-in for material's bottom-sheet EdgeToEdgeCallback under a renamed class (sheet.InsetsCallback; no artifact holds it): the sheet and insets it was made for, and the window it is attached to.
package sheet;

import android.view.View;
import android.view.Window;

import androidx.core.view.L0_2;

public class InsetsCallback {
    public final View bottomSheet;
    public final L0_2 insets;
    public Window window;

    public InsetsCallback(View bottomSheet, L0_2 insets) {
        this.bottomSheet = bottomSheet;
        this.insets = insets;
    }

    public void attach(Window window) {
        this.window = window;
    }
}

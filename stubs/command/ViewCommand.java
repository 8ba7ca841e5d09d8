// Stand-in for core's AccessibilityViewCommand under a renamed name (command.ViewCommand; the served core has no such name): the page-backward action on a view.
package command;

import android.view.View;

public interface ViewCommand {
    boolean movePageBackward(View view);
}

// Stand-in for appcompat CascadingMenuPopup's posted hover runnable (an R8-merged lambda, kind 2, renamed tasks.PendingAction; no artifact holds it): closes the next menu and opens the item's submenu.
package tasks;

import androidx.appcompat.view.menu.g_2;
import androidx.appcompat.view.menu.h_2;
import androidx.appcompat.view.menu.n_2;
import androidx.appcompat.view.menu.p_2;
import app.wrapper.TaggedHolder;

public class PendingAction implements Runnable {
    private final TaggedHolder owner;
    private final g_2 next;
    private final p_2 item;
    private final n_2 menu;
    public final int kind;

    public PendingAction(TaggedHolder owner, g_2 next, p_2 item, n_2 menu, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        h_2 popup = (h_2) owner.payload;
        if (next != null) {
            popup.B = true;
            next.b.close(false);
            popup.B = false;
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}

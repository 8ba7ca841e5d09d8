// Stand-in for appcompat's MenuItemHoverListener under its R8-renamed name (widget.E0_2): c on hover enter, n on hover exit.
package androidx.appcompat.widget;

import android.view.MenuItem;
import androidx.appcompat.view.menu.n_2;
import androidx.appcompat.view.menu.p_2;

public interface E0_2 {
    void c(n_2 menu, p_2 item);

    void n(n_2 menu, MenuItem item);
}

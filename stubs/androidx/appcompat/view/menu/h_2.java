// Stand-in for appcompat's CascadingMenuPopup under its R8-renamed name (menu.h_2): f its submenu handler, h the menus it shows (g_2), B set while a submenu closes.
package androidx.appcompat.view.menu;

import android.os.Handler;
import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public final Handler f;
    public final List<g_2> h = new ArrayList<>();
    public boolean B;

    public h_2(Handler handler) {
        this.f = handler;
    }
}

// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo under its R8-renamed name (menu.g_2): b the menu it shows.
package androidx.appcompat.view.menu;

public class g_2 {
    public final n_2 b;

    public g_2(n_2 menu) {
        this.b = menu;
    }
}

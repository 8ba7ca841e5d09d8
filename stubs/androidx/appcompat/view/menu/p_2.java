// Stand-in for appcompat's MenuItemImpl under its R8-renamed name (menu.p_2; the served appcompat has no such name): a menu item.
package androidx.appcompat.view.menu;

import android.view.MenuItem;

public abstract class p_2 implements MenuItem {
}

// Stand-in for appcompat's MenuBuilder under its R8-renamed name (menu.n_2; the served appcompat has no such name): the served MenuBuilder.
package androidx.appcompat.view.menu;

import android.content.Context;

public class n_2 extends MenuBuilder {
    public n_2(Context context) {
        super(context);
    }
}

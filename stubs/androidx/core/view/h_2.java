// Stand-in for core's ContentInfoCompat under its R8-renamed name (h_2; the served core has no such name): made with the compat holder of the built content.
package androidx.core.view;

import app.splash.ObjectHolder;

public class h_2 {
    public h_2(ObjectHolder compat) {
    }
}

// Stand-in for navigation's NavHostController under its R8-renamed name (androidx.navigation.w_2; navigation is not served): made for a context, its graph inflater made on first use.
package androidx.navigation;

import android.content.Context;

import kotlin.LazyKt;

public final class w_2 extends m_2 {
    public w_2(Context context) {
        this.h = LazyKt.lazy(() -> new x_2(context));
    }
}

// Stand-in for an R8-renamed identity-SDK class (ixrerex.core.d4_2; no file of the tree holds it): a is the body of its posted view lambda, which nothing here posts, so it leaves the view as it is.
package ixrerex.core;

import android.view.View;

public final class d4_2 {
    public static void a(View view) {
    }
}

// Stand-in for the identity SDK's BaseBrandingView (no file of the tree holds it, and nothing here builds the kind that reaches it): b, its view lambda, refuses the call.
package com.ixrerex.core.views;

import android.view.View;

public class BaseBrandingView {
    public static void b(BaseBrandingView brandingView, View view) {
        throw new UnsupportedOperationException("BaseBrandingView.b");
    }
}

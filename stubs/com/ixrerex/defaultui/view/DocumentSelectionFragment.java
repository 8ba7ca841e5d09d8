// Stand-in for the identity SDK's DocumentSelectionFragment (the tree's DocumentSelectionFragment.kt holds only its constants, and nothing here builds the kind that reaches it): j, its document lambda, refuses the call.
package com.ixrerex.defaultui.view;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixrerex.sdk.document.IxrerexPhysicalDocument;

public final class DocumentSelectionFragment {
    public static Object j(LinearLayoutCompat layout, IxrerexPhysicalDocument document) {
        throw new UnsupportedOperationException("DocumentSelectionFragment.j");
    }
}

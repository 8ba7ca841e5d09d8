// Stand-in for the identity SDK's SupportedDocumentsFragment (no file of the tree holds it, and nothing here builds the kind that reaches it): f, its query lambda, and i, its search view lambda, refuse the call.
package com.ixrerex.defaultui.view;

import androidx.appcompat.widget.SearchView;

public final class SupportedDocumentsFragment {
    public static void f(SupportedDocumentsFragment fragment, String query, SearchView searchView) {
        throw new UnsupportedOperationException("SupportedDocumentsFragment.f");
    }

    public static void i(SearchView searchView, SupportedDocumentsFragment fragment) {
        throw new UnsupportedOperationException("SupportedDocumentsFragment.i");
    }
}

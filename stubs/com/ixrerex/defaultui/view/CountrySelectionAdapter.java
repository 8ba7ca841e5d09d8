// Stand-in for the identity SDK's CountrySelectionAdapter (no file of the tree holds it, and nothing here builds the kind that reaches it): a, its position lambda, refuses the call.
package com.ixrerex.defaultui.view;

public final class CountrySelectionAdapter {
    public static Object a(CountrySelectionAdapter adapter, int position) {
        throw new UnsupportedOperationException("CountrySelectionAdapter.a");
    }
}

// Stand-in for the identity SDK's CountrySelectionFragment (no file of the tree holds it, and nothing here builds the kind that reaches it): f, its country lambda, g, its query lambda, and i, its search view lambda, refuse the call.
package com.ixrerex.defaultui.view;

import androidx.appcompat.widget.SearchView;

import com.ixrerex.core.data.country.Country;

public final class CountrySelectionFragment {
    public static Object f(CountrySelectionFragment fragment, Country country) {
        throw new UnsupportedOperationException("CountrySelectionFragment.f");
    }

    public static void g(CountrySelectionFragment fragment, String query, SearchView searchView) {
        throw new UnsupportedOperationException("CountrySelectionFragment.g");
    }

    public static void i(SearchView searchView, CountrySelectionFragment fragment) {
        throw new UnsupportedOperationException("CountrySelectionFragment.i");
    }
}

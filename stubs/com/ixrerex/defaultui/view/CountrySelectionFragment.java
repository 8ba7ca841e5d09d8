// Stand-in for the identity SDK's CountrySelectionFragment (no file of the tree holds it, and nothing here builds the kind that reaches it): f, its country lambda, refuses the call.
package com.ixrerex.defaultui.view;

import com.ixrerex.core.data.country.Country;

public final class CountrySelectionFragment {
    public static Object f(CountrySelectionFragment fragment, Country country) {
        throw new UnsupportedOperationException("CountrySelectionFragment.f");
    }
}

// Stand-in for the identity SDK's DefaultCountryDocumentProvider (no file of the tree holds it or its JSON lambda, and nothing here builds that kind): a refuses the call.
package com.ixrerex.core.data.document;

import org.json.JSONObject;

public final class DefaultCountryDocumentProvider {
    public static Object a(boolean flag, DefaultCountryDocumentProvider provider, JSONObject json) {
        throw new UnsupportedOperationException("DefaultCountryDocumentProvider lambda");
    }
}

// Stand-in for an R8-renamed identity-SDK class (ixrerex.core.F_2; no file of the tree holds it or its JSON lambda, and nothing here builds that kind): a refuses the call.
package ixrerex.core;

import org.json.JSONObject;

public final class F_2 {
    public static Object a(JSONObject json) {
        throw new UnsupportedOperationException("F_2.a");
    }
}

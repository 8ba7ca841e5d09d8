// Stand-in for an R8-renamed identity-SDK parser (ixrerex.core.I0_2; no file of the tree holds it or the JSON lambdas it merged, and nothing here builds their kinds): a refuses the call.
package ixrerex.core;

import org.json.JSONObject;

public final class I0_2 {
    public static Object a(boolean flag, I0_2 parser, JSONObject json) {
        throw new UnsupportedOperationException("I0_2 parser lambda");
    }
}

// Stand-in for the default-provider lambda of the identity SDK's BackendManager (BackendManager.a; the tree's BackendManager holds no such lambda, and nothing here builds that kind): a refuses the call.
package com.ixrerex.core.api;

public final class BackendManagerLambda {
    public static Object a() {
        throw new UnsupportedOperationException("BackendManager.a");
    }
}

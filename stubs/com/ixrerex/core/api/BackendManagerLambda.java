// Stand-in for the default-provider lambda of the identity SDK's BackendManager (BackendManager.a; the tree's BackendManager holds no such lambdas, and nothing here builds their kinds): each refuses the call.
package com.ixrerex.core.api;

public final class BackendManagerLambda {
    public static Object a(BackendManager manager) {
        throw new UnsupportedOperationException("BackendManager.a");
    }

    public static Object a() {
        throw new UnsupportedOperationException("BackendManager.a");
    }
}

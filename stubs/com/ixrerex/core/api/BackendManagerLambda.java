// Stand-in for a no-argument lambda of the identity SDK's BackendManager (BackendManager.a(BackendManager); the tree's BackendManager holds no lambda capturing only itself, and nothing here builds that kind): a refuses the call.
package com.ixrerex.core.api;

public final class BackendManagerLambda {
    public static Object a(BackendManager manager) {
        throw new UnsupportedOperationException("BackendManager.a");
    }
}

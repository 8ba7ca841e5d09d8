// Stand-in for the file and name lambdas of the identity SDK's CDNCache (CDNCache.a; the tree's CDNCache holds no such lambdas, and nothing here builds their kinds): each refuses the call.
package com.ixrerex.core.cdn;

import java.io.File;

public final class CDNCacheLambda {
    public static Object a(File file) {
        throw new UnsupportedOperationException("CDNCache.a");
    }

    public static Object a(Object owner, String name) {
        throw new UnsupportedOperationException("CDNCache.a");
    }
}

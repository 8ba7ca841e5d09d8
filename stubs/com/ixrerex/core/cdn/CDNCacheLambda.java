// Stand-in for the file lambda of the identity SDK's CDNCache (CDNCache.a; the tree's CDNCache holds no such lambda, and nothing here builds that kind): a refuses the call.
package com.ixrerex.core.cdn;

import java.io.File;

public final class CDNCacheLambda {
    public static Object a(File file) {
        throw new UnsupportedOperationException("CDNCache.a");
    }
}

// Stand-in for the default-provider lambda of the identity SDK's CDNDownload (CDNDownload.a; the tree's CDNDownload holds no such lambda, and nothing here builds that kind): a refuses the call.
package com.ixrerex.core.cdn;

public final class CDNDownloadLambda {
    public static Object a() {
        throw new UnsupportedOperationException("CDNDownload.a");
    }
}

// Stand-in for a lambda of the identity SDK's ScanPart (ScanPart.a; the tree's ScanPart holds no such lambda, and nothing here builds that kind): a refuses the call.
package com.ixrerex.core.scanpart;

public final class ScanPartLambda {
    public static Object a(ScanPart<?> target) {
        throw new UnsupportedOperationException("ScanPart.a");
    }
}

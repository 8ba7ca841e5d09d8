// Stand-in for an R8-renamed identity-SDK UI class (ixrerex.scanui.i0_2; no file of the tree holds it or its credential-part lambda, and nothing here builds that kind): a refuses the call.
package ixrerex.scanui;

import com.ixrerex.sdk.enums.IxrerexCredentialPart;

public final class i0_2 {
    public static Object a(IxrerexCredentialPart part) {
        throw new UnsupportedOperationException("i0_2.a");
    }
}

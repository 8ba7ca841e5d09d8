// Stand-in for the edge SDK's native event bridge (com.alipay.edge, libAPSE not available): no edge engine runs, so every event fails with the library-load error code.
package com.alipay.edge.legacy.impl;

import com.alipay.alipaysecuritysdk.common.legacy.exception.ErrorCode;
import com.alipay.edge.legacy.face.EdgeException;

public final class EdgeNativeBridge {
    private EdgeNativeBridge() {
    }

    public static Object scpInvokeEvent(int event, Object... args) {
        throw new EdgeException(ErrorCode.E_SO_LOAD_FAILED);
    }
}

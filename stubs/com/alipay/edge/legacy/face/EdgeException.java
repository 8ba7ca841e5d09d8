// Stand-in for the edge SDK's exception (com.alipay.edge, not available): an error code raised by a native edge event.
package com.alipay.edge.legacy.face;

public class EdgeException extends RuntimeException {
    private final int errorCode;

    public EdgeException(int errorCode) {
        super("edge error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

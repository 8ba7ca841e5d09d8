package com.alipay.blueshield.legacy;

/** A trusted-terminal failure with its code. */
public class TrustedException extends Exception {
    public final int errorCode;

    public TrustedException(int errorCode) {
        super("trusted terminal error " + errorCode);
        this.errorCode = errorCode;
    }
}

package com.alipay.alipaysecuritysdk.common.legacy.exception;

/**
 * Failure of a public security SDK call, with its error code.
 */
public class APSecException extends Exception {
    public final int errorCode;

    public APSecException(APSecExceptionEnums error) {
        this(error.code, error.message);
    }

    public APSecException(int errorCode) {
        this(errorCode, "");
    }

    public APSecException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}

// Stand-in for ML Kit's MlKitException (ML Kit is not on Maven Central).
package com.google.mlkit.common;

public class MlKitException extends Exception {
    private final int code;

    public MlKitException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() { return code; }
}

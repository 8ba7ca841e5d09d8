package com.alipay.alipaysecuritysdk.common.legacy.exception;

/**
 * Errors the public API reports through APSecException, each with its code and message.
 */
public enum APSecExceptionEnums {
    CONTEXT_NULL(-1, "context is null, init APSecuritySdk first"),
    BIZTOKEN_NULL(-2, "bizToken is null"),
    SCENE_RISK_BUILD_RESULT_ERR(-3, "scene risk result build error");

    public final int code;
    public final String message;

    APSecExceptionEnums(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

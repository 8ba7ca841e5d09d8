package com.alipay.mobile.security.bio.constants;

/** Response messages of the face flow's end states. */
public final class CodeConstants {
    private CodeConstants() {
    }

    public static final String SERVER_FAIL = "SERVER_FAIL";
    public static final String USER_BACK = "USER_BACK";
    public static final String OVER_TIME = "OVER_TIME";
    public static final String ERROR_CAMERA = "ERROR_CAMERA";
    public static final String SERVER_PARAM_ERROR = "SERVER_PARAM_ERROR";
    public static final String OUT_TIME = "OUT_TIME";
    public static final String NETWORK_TIMEOUT = "NETWORK_TIMEOUT";
    public static final String USER_QUITE = "USER_QUITE";
    public static final String LIVENESS_ERROR = "LIVENESS_ERROR";
    public static final String USER_UNSURPPORT_CPU = "USER_UNSURPPORT_CPU";
    public static final String ANDROID_VERSION_LOW = "ANDROID_VERSION_LOW";
}

package com.alipay.mobile.security.bio.constants;

/** Z codes of the device checks and login state. */
public final class ZcodeConstants {
    private ZcodeConstants() {
    }

    public static final String ZCODE_OS_VERSION_LOW = "Z1001";
    public static final String ZCODE_UNSUPPORTED_CPU = "Z1002";
    public static final String ZCODE_NO_FRANT_CAMERA = "Z1003";
    public static final String ZCODE_ERROR_CAMERA_NO_DEVICE = "Z1004";
    public static final String ZCODE_FIRST_LOGIN = "Z1010";
}

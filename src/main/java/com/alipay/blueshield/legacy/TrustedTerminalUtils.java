package com.alipay.blueshield.legacy;

/** Sampling of the trusted-terminal reports. */
public class TrustedTerminalUtils {
    /** Failures (nonzero codes) are always reported, successes about one call in a hundred. */
    public static boolean shouldSample(int code) {
        return code != 0 || Math.random() < 0.01;
    }
}

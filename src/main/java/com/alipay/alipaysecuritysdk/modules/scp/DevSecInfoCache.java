package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * The device security info state shared by the getDevSecInfo calls; created once by its caller.
 */
public class DevSecInfoCache {
    public static DevSecInfoCache instance;
}

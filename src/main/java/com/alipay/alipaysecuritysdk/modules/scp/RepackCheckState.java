package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * Whether the repack check of this process has run.
 */
public class RepackCheckState {
    public static volatile boolean checked = false;
}

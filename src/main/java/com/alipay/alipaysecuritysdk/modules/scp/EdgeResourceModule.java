package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * Edge resource module held by SdkContext as its process handler.
 */
public class EdgeResourceModule {
}

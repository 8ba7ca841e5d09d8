package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * SdkContext's default networkHandler.
 */
public class DefaultNetworkHandler implements ColorLabelProvider {
}

package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * Color label source of the SDK (SdkContext.networkHandler; DeviceColorManager implements it).
 */
public interface ColorLabelProvider {
}

package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * Color info source of the SDK (SdkContext.fileHandler; SignManager implements it).
 */
public interface ColorInfoProvider {
}

package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * SdkContext's default fileHandler.
 */
public class DefaultFileHandler implements ColorInfoProvider {
}

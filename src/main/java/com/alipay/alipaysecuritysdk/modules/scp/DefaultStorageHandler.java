package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * SdkContext's default storageHandler.
 */
public class DefaultStorageHandler extends StorageHandler {
}

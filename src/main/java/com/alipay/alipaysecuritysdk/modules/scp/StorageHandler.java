package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * Storage handler held by SdkContext.
 */
public class StorageHandler {
}

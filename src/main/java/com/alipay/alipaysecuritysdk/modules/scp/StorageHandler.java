package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * Storage handler held by SdkContext, with the handlers of the device info and of the common data.
 */
public class StorageHandler {
    public final DeviceInfoHandler deviceInfoHandler = new DeviceInfoHandler();
    public final CommonHandler commonHandler = new CommonHandler();

    /** The handler SdkContext holds. */
    public static StorageHandler getInstance() {
        return SdkContext.getInstance().storageHandler;
    }
}

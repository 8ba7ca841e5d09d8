/*
 * Process-wide holder for the Android context, app and user identifiers, and the handler objects
 * the SDK uses. It is created lazily as one shared instance, and its public fields are filled in
 * or replaced by callers after creation.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

import android.content.Context;

public class SdkContext {
    public static volatile SdkContext instance;

    public Context context;
    public String appId;
    public String appVersion;
    public String userId;
    public ColorInfoProvider fileHandler;
    public EventHandler eventHandler;
    public StorageHandler storageHandler;
    public ColorLabelProvider networkHandler;
    public EdgeResourceModule processHandler;
    /**
     * Each new instance starts with default handler implementations, which callers can swap by
     * assigning the public fields.
     */
    public SdkContext() {
        fileHandler = new DefaultFileHandler();
        eventHandler = new DefaultEventHandler();
        storageHandler = new DefaultStorageHandler();
        networkHandler = new DefaultNetworkHandler();
        processHandler = new EdgeResourceModule();
    }

    public static SdkContext getInstance() {
        // The volatile field plus a second check under the class lock ensures only one instance is
        // created and that it is fully built when other threads see it.
        if (instance == null) {
            synchronized (SdkContext.class) {
                if (instance == null) {
                    instance = new SdkContext();
                }
            }
        }
        return instance;
    }
    public Context getContext() {
        return context;
    }

    /**
     * Stays false until a caller assigns context.
     */
    public boolean hasContext() {
        return context != null;
    }
}

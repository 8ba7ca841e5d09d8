package com.alipay.alipaysecuritysdk.api.legacy.service;

/**
 * Sync channel the host app supplies; pushes data to its listeners.
 */
public interface SyncService extends ThirdPartyService {
    interface SyncListener {
        void handle(String type, String data);
    }

    void addListener(SyncListener listener);

    /** Registers the SDK's business with the sync channel. */
    void registerBiz();

    /** The app came to the foreground. */
    void onResume();

    /** The app went to the background. */
    void onStop();
}

package com.alipay.alipaysecuritysdk.api.legacy.service;

/**
 * Sync channel the host app supplies; pushes data to its listeners.
 */
public interface SyncService extends ThirdPartyService {
    interface SyncListener {
        void handle(String type, String data);
    }
}

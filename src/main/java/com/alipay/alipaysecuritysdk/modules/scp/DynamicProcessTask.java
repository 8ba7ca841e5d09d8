package com.alipay.alipaysecuritysdk.modules.scp;

import com.alipay.alipaysecuritysdk.common.legacy.model.DynamicProcessListener;

/**
 * Processes dynamic content in the background and tells the listener whether it was kept.
 */
public class DynamicProcessTask implements Runnable {
    public final DynamicConfigStore store;
    public final String bizToken;
    public final String content;
    public final DynamicProcessListener listener;

    public DynamicProcessTask(DynamicConfigStore store, String bizToken, String content, DynamicProcessListener listener) {
        this.store = store;
        this.bizToken = bizToken;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean kept = store.process(bizToken, content);
        if (listener != null) {
            listener.onResult(kept);
        }
    }
}

package com.alipay.alipaysecuritysdk.modules.scp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's shared background executor. Its tasks sleep before they work, so each runs on its own
 * daemon thread rather than queueing behind another.
 */
public class ExecutorHolder {
    private static volatile ExecutorHolder instance;
    public final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "SEC_SDK-executor");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorHolder getInstance() {
        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                if (instance == null) {
                    instance = new ExecutorHolder();
                }
            }
        }
        return instance;
    }
}

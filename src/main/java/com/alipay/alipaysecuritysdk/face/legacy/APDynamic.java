/*
 * Passes a bizToken and content to the shared DynamicConfigStore, either on the caller's thread
 * or, when a listener is given, as a DynamicProcessTask on the shared executor.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.common.legacy.model.DynamicProcessListener;
import com.alipay.alipaysecuritysdk.modules.scp.DynamicConfigStore;
import com.alipay.alipaysecuritysdk.modules.scp.DynamicProcessTask;
import com.alipay.alipaysecuritysdk.modules.scp.ExecutorHolder;
import com.alipay.alipaysecuritysdk.modules.scp.SdkContext;
import com.alipay.alipaysecuritysdk.modules.scp.SdkLogger;

public class APDynamic {

    public static void process(String bizToken, String content) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-dynamic", "process IN #1");
        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        // Runs synchronously on the caller's thread; neither bizToken nor content is checked here.
        DynamicConfigStore.getInstance().process(bizToken, content);
    }

    public static void process(String bizToken, String content, DynamicProcessListener listener) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-dynamic", "process IN #2");
        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        DynamicConfigStore store = DynamicConfigStore.getInstance();
        // Returns right after queuing, so any outcome must come through the task, which receives
        // the store, both inputs and the listener.
        ExecutorHolder.getInstance().executor.execute(new DynamicProcessTask(store, bizToken, content, listener));
    }
}

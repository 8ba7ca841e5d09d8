/*
 * Returns the device security info string, preferring a value preloaded in shared preferences and
 * otherwise running a DeviceConfigTask on the shared executor while blocking up to timeout
 * milliseconds. The task shares a two-slot array with this thread: slot 0 is read back as the
 * result and slot 1, which starts as "0", as an error code. It also receives a one-count latch
 * that ends the wait.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import android.content.Context;

import com.alipay.alipaysecuritysdk.api.legacy.tool.StringTool;
import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.modules.scp.DevSecInfoCache;
import com.alipay.alipaysecuritysdk.modules.scp.DeviceConfigTask;
import com.alipay.alipaysecuritysdk.modules.scp.ExecutorHolder;
import com.alipay.alipaysecuritysdk.modules.scp.SdkContext;
import com.alipay.alipaysecuritysdk.modules.scp.SdkLogger;
import com.alipay.alipaysecuritysdk.modules.scp.TextUtils2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class APDevSecInfo {

    public static String getDevSecInfo(String bizToken, int timeout) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-secinfo", "getDevSecInfo IN #1");

        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }

        // 懒加载单例
        if (DevSecInfoCache.instance == null) {
            // Double-checked creation of the shared DevSecInfoCache under its class lock, so
            // concurrent first calls build only one instance.
            synchronized (DevSecInfoCache.class) {
                if (DevSecInfoCache.instance == null) {
                    DevSecInfoCache.instance = new DevSecInfoCache();
                    SdkContext.getInstance();
                }
            }
        }
        DevSecInfoCache devSecInfoCache = DevSecInfoCache.instance;
        long startTime = System.currentTimeMillis();
        // The switch apsec_dev_sec_info_on defaults to true; when it is off the call throws code 1
        // before any work.
        if (!GlobalConfig.getGlobalSwitchBoolean("apsec_dev_sec_info_on", true)) {
            throw new APSecException(1);
        }
        Context context = SdkContext.getInstance().context;
        if (context == null) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        // 读取预加载数据
        String devSecInfo = TextUtils2.getPref(context, "si_pref", "76e4", "");
        // A non-blank preloaded value is returned at once, without running the task.
        if (StringTool.isBlank(devSecInfo)) {
            // 无预加载数据，异步获取并等待结果
            final String[] outArgs = {"", "0"};
            CountDownLatch countDownLatch = new CountDownLatch(1);
            ExecutorHolder.getInstance().executor.execute(new DeviceConfigTask(devSecInfoCache, context, bizToken, outArgs, countDownLatch));
            try {
                // The return value of await is not checked, so after a timeout outArgs is read as
                // it stands.
                countDownLatch.await(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Interruption while waiting becomes code 2.
                throw new APSecException(2);
            }
            // Blank result: a slot-1 value other than "0" is parsed as the exception code, e.g.
            // {"", "5"} throws code 5, while {"", "0"} throws 99; a non-numeric code makes
            // Integer.parseInt throw NumberFormatException.
            if (StringTool.isBlank(outArgs[0])) {
                if (!"0".equals(outArgs[1])) {
                    throw new APSecException(Integer.parseInt(outArgs[1]));
                } else {
                    throw new APSecException(99);
                }
            }
            devSecInfo = outArgs[0];
        }
        long endTime = System.currentTimeMillis();
        return devSecInfo;
    }
}

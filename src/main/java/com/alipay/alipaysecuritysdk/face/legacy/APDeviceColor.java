/*
 * Five getColorLabel overloads; each checks for an SDK context and, except the no-argument one,
 * rejects an empty bizToken before delegating to DeviceColorManager.getColorLabel(type, bizToken,
 * configMap). A missing type defaults to 0 and a missing configMap to null. The first three
 * overloads route through the five-argument one, so its checks and log line run a second time.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.devicecolor.legacy.manager.DeviceColorManager;
import com.alipay.alipaysecuritysdk.modules.scp.SdkContext;
import com.alipay.alipaysecuritysdk.modules.scp.SdkLogger;
import com.alipay.alipaysecuritysdk.modules.scp.TextUtils2;

import java.util.Map;

public class APDeviceColor {

    /**
     * 默认生成方式
     */
    public static String getColorLabel() throws APSecException {
        SdkLogger.logger.i("SEC_SDK-devicecolor", "getColorLabel IN #1");
        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        // The SDK appId serves as bizToken; if appId is empty, the nested overload throws
        // BIZTOKEN_NULL.
        return getColorLabel(0, SdkContext.getInstance().appId, null);
    }

    public static String getColorLabel(String bizToken) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-devicecolor", "getColorLabel IN #2");
        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        if (TextUtils2.isEmpty(bizToken)) {
            throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
        }
        // Type 0 and a null configMap fill the omitted arguments.
        return getColorLabel(0, bizToken, null);
    }

    public static String getColorLabel(int type, String bizToken) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-devicecolor", "getColorLabel IN #3");
        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        if (TextUtils2.isEmpty(bizToken)) {
            throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
        }
        return getColorLabel(type, bizToken, null);
    }

    public static String getColorLabel(String bizToken, Map<String, String> configMap) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-devicecolor", "getColorLabel IN #4");
        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        if (TextUtils2.isEmpty(bizToken)) {
            throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
        }
        // Calls the manager directly with type 0 instead of going through the five-argument
        // overload.
        return DeviceColorManager.getInstance().getColorLabel(0, bizToken, configMap);
    }

    public static String getColorLabel(int type, String bizToken, Map<String, String> configMap) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-devicecolor", "getColorLabel IN #5");
        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        if (TextUtils2.isEmpty(bizToken)) {
            throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
        }
        // Every argument goes to the manager unchanged.
        return DeviceColorManager.getInstance().getColorLabel(type, bizToken, configMap);
    }
}

/*
 * Static entry points that return color-info strings from SignManager once SdkContext has a
 * context, which APSecuritySdk.init stores. Every path ends in a call to initColorInfo for the
 * requested type and turns a negative status into an APSecException carrying that status. The
 * shorter getColorInfo overloads fill in type 0 and, in the shortest, the app id stored at init as
 * the biz token; preColorInfo takes either a string or a map flattened by TextUtils2.mapToString.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.modules.scp.SdkContext;
import com.alipay.alipaysecuritysdk.modules.scp.TextUtils2;
import com.alipay.alipaysecuritysdk.modules.scp.SdkLogger;
import com.alipay.alipaysecuritysdk.sign.legacy.manager.SignManager;

import java.util.Map;

public class APSign {
    public static final String MODE_ENHANCE = "1";
    public static final String MODE_NORMAL = "0";

    public APSign() {
    }

    /**
     * Checks run in order: context, then biz token, then the init status; for example, a status of
     * -3 from initColorInfo becomes an APSecException with code -3.
     */
    public static String getColorInfo(final int type, final String bizToken, final String token, final Map<String, String> data) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-sign", "getColorInfo IN #3");
        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        } else if (TextUtils2.isEmpty(bizToken)) {
            throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
        } else {
            int status = SignManager.getInstance().initColorInfo(type);
            if (status < 0) {
                throw new APSecException(status, "");
            } else {
                String ret = SignManager.getInstance().getColorInfo(type, bizToken, token, data);
                return ret;
            }
        }
    }

    /**
     * Unlike getColorInfo it takes no biz token, so only the context and the init status are
     * checked.
     */
    public static String preColorInfo(int type, String data) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-sign", "getColorInfo IN #3");
        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        int status;
        status = SignManager.getInstance().initColorInfo(type);
        if (status < 0) {
            throw new APSecException(status, "");
        } else {
            String ret = SignManager.getInstance().preColorInfo(type, data);
            return ret;
        }
    }

    /**
     * A null or empty map becomes "" before delegating to the string overload.
     */
    public static String preColorInfo(int type, Map<String, String> data) throws APSecException {
        String ext = "";
        if (null != data && !data.isEmpty()) {
            ext = TextUtils2.mapToString(data);
        }

        return preColorInfo(type, ext);
    }

    /**
     * Checks the context and biz token here, then calls the four-argument form with type 0.
     */
    public static String getColorInfo(String bizToken, String token, Map<String, String> data) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-sign", "getColorInfo IN #2");
        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        } else if (TextUtils2.isEmpty(bizToken)) {
            throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
        } else {
            return getColorInfo(0, bizToken, token, data);
        }
    }

    /**
     * The biz token is the appId stored by init; if it is empty, the four-argument form throws
     * BIZTOKEN_NULL.
     */
    public static String getColorInfo(String token, Map<String, String> data) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-sign", "getColorInfo IN #1");
        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        } else {
            return getColorInfo(0, SdkContext.getInstance().appId, token, data);
        }
    }

}

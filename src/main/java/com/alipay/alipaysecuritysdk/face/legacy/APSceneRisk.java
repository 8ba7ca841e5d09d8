/*
 * Builds a JSON string for a risk scene. It fetches the APDID token for appName, joins the token,
 * solutionRiskCode and signSuffix into a sign factor, signs that through APSign.getColorInfo, and
 * stores token, code, signature and factor under the four key constants. initSceneRisk only starts
 * an APDID token init with a listener that does nothing.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.common.legacy.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.legacy.model.TokenResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class APSceneRisk {

    public static final String KEY_TOKEN = "apdidToken";
    public static final String KEY_SIGN = "signature";
    public static final String KEY_SCENE = "solutionRiskCode";
    public static final String KEY_SIGN_FACTOR = "signFactor";

    public static String getSceneRisk(final String appName, final int solutionRiskCode, final String signSheme, final String signSuffix, final Map<String, String> configMap) throws APSecException {
        // colorType defaults to 0.
        return getSceneRisk(0, appName, solutionRiskCode, signSheme, signSuffix, configMap);
    }

    public static String getSceneRisk(final int colorType, final String appName, final int solutionRiskCode, final String signSheme, final String signSuffix, final Map<String, String> configMap) throws APSecException {
        JSONObject jsonObject = new JSONObject();
        // getApdidToken may itself start an init and return a degrade token; its exceptions pass
        // straight through.
        String apdidToken = APDID.getApdidToken(appName);
        String signature;
        if (apdidToken == null) {
            apdidToken = "";
        }
        // Plain string concatenation: token "t1", code 7 and suffix "s" give "t17s"; a null
        // signSuffix appears as "null".
        String signFactor = apdidToken + solutionRiskCode + signSuffix;

        // 获取signature
        String sign = APSign.getColorInfo(colorType, signSheme, signFactor, configMap);
        // A null signature is stored as an empty string, so the signature key always has a string
        // value.
        if (sign == null) {
            signature = "";
        } else {
            signature = sign;
        }

        try {
            jsonObject.put(KEY_TOKEN, apdidToken);
            jsonObject.put(KEY_SCENE, solutionRiskCode);
            jsonObject.put(KEY_SIGN, signature);
            jsonObject.put(KEY_SIGN_FACTOR, signFactor);
        } catch (JSONException e) {
            // Any JSON failure becomes SCENE_RISK_BUILD_RESULT_ERR.
            throw new APSecException(APSecExceptionEnums.SCENE_RISK_BUILD_RESULT_ERR);
        }
        return jsonObject.toString();
    }

    public static void initSceneRisk(final String appName, final Map<String, String> configMap) throws APSecException {
        // configMap is passed as inputParams; the listener ignores the result, so callers learn
        // nothing of success from this method.
        APDID.initToken(appName, configMap, new InitResultListener() {
            @Override
            public void onResult(Boolean isSuccess, TokenResult token, String msg) {

            }
        });
    }
}

/*
 * Holds a dynamic detection configuration parsed from JSON with fastjson, whose @JSONField names
 * bind the public fields. jsonObject2DynamicModel accepts either full key names or a short-key
 * form. It tells them apart by whether the trace key is present, and rewrites short keys through a
 * lazily built lookup map before binding. Numeric settings stay strings and are parsed on demand
 * by the int getters. The is… predicates combine those values with resultType to decide which kind
 * of upload the configuration asks for.
 */
package com.alipay.alipaysecuritysdk.common.legacy.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alipay.alipaysecuritysdk.modules.scp.SdkLogger;
import com.alipay.alipaysecuritysdk.modules.scp.TextUtils2;

import java.util.HashMap;
import java.util.Map;

public class DynamicModel {

    public String appName;

    @JSONField(name = "dependencyMode")
    public String dependencyMode;

    /**
     * 运营配置变量
     */
    @JSONField(name = "operationTypes")
    public JSONArray operationTypes;

    /**
     * dynamicData has no short key, so only full-key JSON can fill it.
     */
    @JSONField(name = "dynamicData")
    public String dynamicData;

    /**
     * 操作系统类型
     */
    @JSONField(name = "os")
    public String os;

    @JSONField(name = "dynamicTrace")
    public String dynamicTrace;

    @JSONField(name = "dynamicNum")
    public String dynamicNum;

    /**
     * 执行间隔
     */
    @JSONField(name = "dynamicInterval")
    public String dynamicInterval;

    /**
     * 结果返回类型
     */
    @JSONField(name = "resultType")
    public String resultType;

    /**
     * 动态开关
     */
    @JSONField(name = "aDynamicSwi")
    public String aDynamicSwi;

    /**
     * 动态指令
     */
    @JSONField(name = "dynamicCmd")
    public String dynamicCmd;

    /**
     * 动态配置
     */
    @JSONField(name = "dynamicConfig")
    public String dynamicConfig;

    /**
     * vm的code数据
     */
    @JSONField(name = "vmCode")
    public String vmCode;

    /**
     * 64位的vmCode
     */
    @JSONField(name = "vmCode64")
    public String vmCode64;

    /**
     * 采集过期时间
     */
    @JSONField(name = "dynamicExpire")
    public String dynamicExpire;


    public static final String KEY_ADYNAMIC_SWI = "aDynamicSwi";
    public static final String KEY_DYNAMIC_NUM = "dynamicNum";
    public static final String KEY_DYNAMIC_INTERVAL = "dynamicInterval";
    public static final String KEY_DYNAMIC_CMD = "dynamicCmd";
    public static final String KEY_VM_CODE = "vmCode";
    public static final String KEY_VM_CODE64 = "vmCode64";
    public static final String KEY_DYNAMIC_CONFIG = "dynamicConfig";
    public static final String KEY_RESULT_TYPE = "resultType";
    public static final String KEY_DYNAMIC_OS = "os";
    public static final String KEY_DYNAMIC_EXPIRE = "dynamicExpire";
    public static final String KEY_DYNAMIC_TRACE = "dynamicTrace";
    public static final String KEY_DYNAMIC_DATA = "dynamicData";
    public static final String KEY_OPERATION_TYPES = "operationTypes";
    public static final String KEY_DEPENDENCY_MODE = "dependencyMode";

    /**
     * Maps each short key to its full key; it stays null until getNameMap first runs and is read
     * only through that method.
     */
    private static Map<String, String> ABBR_NAME_MAP = null;

    /**
     * Short keys; resultType and dynamicData have none.
     */
    public static final String KEY_ABBR_ADYNAMIC_SWI = "s";
    public static final String KEY_ABBR_DYNAMIC_NUM = "n";
    public static final String KEY_ABBR_DYNAMIC_INTERVAL = "i";
    public static final String KEY_ABBR_DYNAMIC_CMD = "c";
    public static final String KEY_ABBR_VM_CODE = "vc";
    public static final String KEY_ABBR_VM_CODE64 = "v6";
    public static final String KEY_ABBR_DYNAMIC_CONFIG = "m";
    public static final String KEY_ABBR_DYNAMIC_OS = "o";
    public static final String KEY_ABBR_DYNAMIC_EXPIRE = "e";
    public static final String KEY_ABBR_DYNAMIC_TRACE = "t";
    public static final String KEY_ABBR_OPERATION_TYPES = "ot";
    public static final String KEY_ABBR_DEPENDENCY_MODE = "d";


    /**
     * Command codes compared with getCmd(); in this class only MODE_APDID (3) and MODE_DVM_APDID
     * (6) are tested.
     */
    public static final int MODE_DYN = 0;
    public static final int MODE_VM = 1;
    public static final int MODE_MAPS = 2;
    public static final int MODE_APDID = 3;
    public static final int MODE_ENVID = 4;
    public static final int MODE_DVM = 5;
    public static final int MODE_DVM_APDID = 6;
    public static final int MODE_DVM_ENVID = 7;
    public static final int MODE_DVM_DJY = 10;
    public static final int MODE_DVM_DJYSIGN = 11;

    /**
     * resultType values tested by isDynUpload and isApdidUpload.
     */
    private static  final String TYPE_MIX = "mix";
    private static final String TYPE_DYNAMIC = "dynamic";


    /**
     * Builds the map on the first call. Because the method is synchronized, the nested check on
     * DynamicModel.class runs under the same lock and the map is filled once, with one entry per
     * short key constant.
     */
    private static synchronized Map<String, String> getNameMap() {
        if (ABBR_NAME_MAP == null) {
            synchronized (DynamicModel.class) {
                if (ABBR_NAME_MAP == null) {
                    ABBR_NAME_MAP = new HashMap<String, String>();
                    ABBR_NAME_MAP.put(KEY_ABBR_DYNAMIC_OS, KEY_DYNAMIC_OS);
                    ABBR_NAME_MAP.put(KEY_ABBR_DYNAMIC_TRACE, KEY_DYNAMIC_TRACE);
                    ABBR_NAME_MAP.put(KEY_ABBR_DYNAMIC_NUM, KEY_DYNAMIC_NUM);
                    ABBR_NAME_MAP.put(KEY_ABBR_DYNAMIC_INTERVAL, KEY_DYNAMIC_INTERVAL);
                    ABBR_NAME_MAP.put(KEY_ABBR_ADYNAMIC_SWI, KEY_ADYNAMIC_SWI);
                    ABBR_NAME_MAP.put(KEY_ABBR_DYNAMIC_CMD, KEY_DYNAMIC_CMD);
                    ABBR_NAME_MAP.put(KEY_ABBR_DYNAMIC_CONFIG, KEY_DYNAMIC_CONFIG);
                    ABBR_NAME_MAP.put(KEY_ABBR_DYNAMIC_EXPIRE, KEY_DYNAMIC_EXPIRE);
                    ABBR_NAME_MAP.put(KEY_ABBR_DEPENDENCY_MODE, KEY_DEPENDENCY_MODE);
                    ABBR_NAME_MAP.put(KEY_ABBR_OPERATION_TYPES, KEY_OPERATION_TYPES);
                    ABBR_NAME_MAP.put(KEY_ABBR_VM_CODE, KEY_VM_CODE);
                    ABBR_NAME_MAP.put(KEY_ABBR_VM_CODE64, KEY_VM_CODE64);
                }
            }
        }
        return ABBR_NAME_MAP;
    }


    /**
     * Returns null for a null or empty object, for an object with neither dynamicTrace nor t, and
     * when binding throws; the exception is logged under djy_dy. If both trace keys are present,
     * the full-key branch wins and the short keys are ignored.
     */
    public static DynamicModel jsonObject2DynamicModel(JSONObject jsonObject) {
        try {
            if (jsonObject == null || jsonObject.size() == 0) {
                return null;
            }
            if (jsonObject.containsKey(KEY_DYNAMIC_TRACE)) {
                return jsonObject.toJavaObject(DynamicModel.class);
            }
            // abbreviated keys are mapped back to the full field names
            if (jsonObject.containsKey(KEY_ABBR_DYNAMIC_TRACE)) {
                // Example: {t:x, c:3, e:60, r:1} becomes {dynamicTrace:x, dynamicCmd:3,
                // dynamicExpire:60}. r has no mapping and is dropped, and so is any key already in
                // full form, such as resultType.
                JSONObject converted = new JSONObject();
                Map<String, String> nameMap = getNameMap();
                for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                    String key = entry.getKey();
                    if (nameMap.containsKey(key)) {
                        converted.put(nameMap.get(key), entry.getValue());
                    }
                }
                return converted.toJavaObject(DynamicModel.class);
            }
        } catch (Exception e) {
            String message = "dynamicDetectingController: " + e;
            SdkLogger.logger.e("djy_dy", message);
        }
        return null;
    }


    public String getCmdString() {
        return TextUtils2.orEmpty(dynamicCmd);
    }

    /**
     * Parses dynamicCmd with 0 as the default argument, and the result is compared with the MODE_
     * constants.
     */
    public int getCmd() {
        return TextUtils2.toInt(dynamicCmd, 0);
    }

    /**
     * Switch, interval and expire pass -1 as the default argument, a value that fails the > 0 and
     * >= 0 tests in the predicates below.
     */
    public int getSwitch() {
        return TextUtils2.toInt(aDynamicSwi, -1);
    }

    public int getInterval() {
        return TextUtils2.toInt(dynamicInterval, -1);
    }

    public int getExpire() {
        return TextUtils2.toInt(dynamicExpire, -1);
    }

    public String getTrace() {
        return TextUtils2.orEmpty(dynamicTrace);
    }

    public String getOs() {
        return TextUtils2.orEmpty(os);
    }

    /**
     * True for any non-empty command text, even one whose number is 0.
     */
    public boolean isDynamicCheck() {
        return !TextUtils2.isEmpty(dynamicCmd);
    }

    /**
     * All three parts must hold; a null resultType fails because equals is called on the constant.
     * Example: aDynamicSwi "1", dynamicInterval "0" and resultType "mix" give true, and
     * aDynamicSwi "0" gives false.
     */
    public boolean isDynUpload() {
        return getSwitch() > 0 && getInterval() >= 0 && (TYPE_MIX.equals(resultType) || TYPE_DYNAMIC.equals(resultType));
    }

    /**
     * The null check comes first so that equals is never called on null. Example: dynamicCmd "6"
     * with resultType null gives true, and with "dynamic" it gives false.
     */
    public boolean isApdidUpload() {
        return (getCmd() == MODE_APDID || getCmd() == MODE_DVM_APDID) && (resultType == null || resultType.equals(TYPE_MIX));
    }

    /**
     * Needs a non-negative interval and a non-empty dynamicConfig; isMapsUpload below applies the
     * same test.
     */
    public boolean isVmUpload() {
        return getInterval() >= 0 && !TextUtils2.isEmpty(dynamicConfig);
    }


    public boolean isMapsUpload() {
        return getInterval() >= 0 && !TextUtils2.isEmpty(dynamicConfig);
    }


    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }


    public JSONArray getOperationTypes() {
        return operationTypes;
    }
}

package com.alipay.alipaysecuritysdk.api.legacy.service.impl;

import com.alipay.alipaysecuritysdk.api.legacy.service.RPCService;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigResult;
import com.alipay.alipaysecuritysdk.common.legacy.config.Configuration;
import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.modules.scp.SdkLogger;
import com.alipay.alipaysecuritysdk.modules.scp.TextUtils2;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * RPC over the SDK's own HTTP client: POSTs the request as JSON to the app's configured gateway
 * (Configuration.gateway) + "/config" and reads {"resultData": {...}} back.
 */
public class ExNetRPCServiceImpl implements RPCService {
    @Override
    public DeviceConfigResult requestDeviceConfig(String appName, DeviceConfigRequest request) {
        Configuration configuration = GlobalConfig.getConfiguration(appName);
        if (configuration == null || TextUtils2.isEmpty(configuration.gateway)) {
            return null;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("appName", appName);
            body.put("appKey", configuration.appKey);
            body.put("os", request.os);
            body.put("apdid", request.apdid);
            body.put("deviceData", new JSONObject(request.deviceDataMap == null ? new HashMap<String, String>() : request.deviceDataMap));
            HttpURLConnection connection = (HttpURLConnection) new URL(configuration.gateway + "/config").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            JSONObject data = new JSONObject(answer.toString("UTF-8")).optJSONObject("resultData");
            DeviceConfigResult result = new DeviceConfigResult();
            if (data != null) {
                Map<String, String> resultData = new HashMap<>();
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    resultData.put(key, data.getString(key));
                }
                result.resultData = resultData;
            }
            return result;
        } catch (Exception e) {
            SdkLogger.logger.e("SEC_SDK-rpc", "device config request failed", e);
            return null;
        }
    }
}

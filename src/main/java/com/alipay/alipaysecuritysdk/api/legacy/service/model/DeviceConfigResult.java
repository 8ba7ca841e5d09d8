package com.alipay.alipaysecuritysdk.api.legacy.service.model;

import java.util.Map;

/** The answer to a device config request (resultData: config, dynamic). */
public class DeviceConfigResult {
    public Map<String, String> resultData;
}

package com.alipay.alipaysecuritysdk.api.legacy.service.model;

import java.util.Map;

/** A device config request: the OS, the device token and the device data collected for it. */
public class DeviceConfigRequest {
    public String os;
    public String apdid;
    public Map<String, String> deviceDataMap;
}

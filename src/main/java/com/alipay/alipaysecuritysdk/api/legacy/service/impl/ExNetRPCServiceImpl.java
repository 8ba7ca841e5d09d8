package com.alipay.alipaysecuritysdk.api.legacy.service.impl;

import com.alipay.alipaysecuritysdk.api.legacy.service.RPCService;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigResult;
import com.alipay.alipaysecuritysdk.modules.scp.SdkContext;
import com.alipay.alipaysecuritysdk.modules.scp.TextUtils2;

/**
 * RPC over the SDK's own network client: the device config request of an app name goes to the
 * gateway's config service (TextUtils2.requestDeviceConfig), the app name as its scene.
 */
public class ExNetRPCServiceImpl implements RPCService {
    @Override
    public DeviceConfigResult requestDeviceConfig(String appName, DeviceConfigRequest request) {
        return TextUtils2.requestDeviceConfig(SdkContext.getInstance().context, appName, request);
    }
}

package com.alipay.alipaysecuritysdk.api.legacy.service;

import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigResult;

/**
 * RPC channel the host app supplies by class name (ServiceManager.TYPE_SERVICE_RPC): the device
 * config request of an app name.
 */
public interface RPCService extends ThirdPartyService {
    DeviceConfigResult requestDeviceConfig(String appName, DeviceConfigRequest request);
}

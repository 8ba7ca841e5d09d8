package com.alipay.alipaysecuritysdk.api.legacy.service.model;

/** A device RPC request of the legacy service API. */
public class DeviceRpcRequest {
}

package com.alipay.alipaysecuritysdk.api.legacy.service.model;

/** The answer to a device RPC request. */
public class DeviceRpcResponse {
}

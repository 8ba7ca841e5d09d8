package com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.model;

/** The edge config RPC request. */
public class EdgeConfigRequest {
}

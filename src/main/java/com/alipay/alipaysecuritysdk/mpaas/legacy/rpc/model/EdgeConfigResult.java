package com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.model;

/** The edge config RPC result. */
public class EdgeConfigResult {
}

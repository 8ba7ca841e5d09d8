package com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.model;

/** The report RPC request. */
public class ReportRequest {
}

package com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.model;

/** The report RPC result. */
public class ReportResult {
}

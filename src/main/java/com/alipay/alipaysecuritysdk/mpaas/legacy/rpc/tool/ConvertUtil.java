/*
 * Declares static native conversions between the legacy service models (config, device RPC and
 * behavior requests and results) and the RPC-layer models. The conversions have no Java bodies.
 * The static initializer loads the native library before any of them can run. Requests go from
 * service to RPC form, and results come back the other way.
 */
package com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.tool;

import loader.NativeLoader;

import com.alipay.alipaysecuritysdk.api.legacy.service.model.BehaviorRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.BehaviorResult;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigResult;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceRpcResponse;
import com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.model.BehaviorPbRequestPB;
import com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.model.BehaviorPbResultPB;
import com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.model.EdgeConfigRequest;
import com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.model.EdgeConfigResult;
import com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.model.ReportRequest;
import com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.model.ReportResult;

/**
 * convertFrom is overloaded, so the static type of the argument selects the direction. A
 * DeviceRpcRequest yields a ReportRequest, and a ReportResult yields a DeviceRpcResponse.
 */
public class ConvertUtil {

    /** DeviceConfigRequest → ReportRequest. */
    public static native ReportRequest convertConfigRequest(DeviceConfigRequest req);

    static {
        // Class initialization always runs before the first static method call, so the library is
        // loaded before any of the native methods above or below this block is invoked.
        NativeLoader.load();
    }

    /** DeviceConfigRequest → ReportRequest. */
    public static native ReportRequest convertSecInfoRequest(DeviceConfigRequest req);

    /** DeviceRpcRequest → ReportRequest. */
    public static native ReportRequest convertFrom(DeviceRpcRequest request);

    /** ReportResult → DeviceRpcResponse. */
    public static native DeviceRpcResponse convertFrom(ReportResult reportResult);

    /** ReportResult → DeviceConfigResult. */
    public static native DeviceConfigResult convertConfigResult(ReportResult reportResult);

    /** DeviceConfigRequest → EdgeConfigRequest. */
    public static native EdgeConfigRequest convertConfigRequestNewRpc(DeviceConfigRequest req);

    /** EdgeConfigResult → DeviceConfigResult. */
    public static native DeviceConfigResult convertConfigResultNewRpc(EdgeConfigResult result);

    /** BehaviorRequest → BehaviorPbRequestPB. */
    public static native BehaviorPbRequestPB convertBehaviorRequest(BehaviorRequest req);


    /** BehaviorPbResultPB → BehaviorResult. */
    public static native BehaviorResult convertBehaviorResult(BehaviorPbResultPB result);

}

package com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.model;

/** The RPC form of a behaviour request. */
public class BehaviorPbRequestPB {
}

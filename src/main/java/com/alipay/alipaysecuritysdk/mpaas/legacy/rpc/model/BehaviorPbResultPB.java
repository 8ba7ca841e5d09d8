package com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.model;

/** The RPC form of a behaviour result. */
public class BehaviorPbResultPB {
}

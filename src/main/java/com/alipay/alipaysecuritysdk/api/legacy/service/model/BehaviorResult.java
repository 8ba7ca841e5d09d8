package com.alipay.alipaysecuritysdk.api.legacy.service.model;

/** The answer to a behaviour request. */
public class BehaviorResult {
}

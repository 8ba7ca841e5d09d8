package com.alipay.alipaysecuritysdk.api.legacy.service.model;

/** A behaviour request of the legacy service API. */
public class BehaviorRequest {
}

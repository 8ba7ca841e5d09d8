package com.alipay.alipaysecuritysdk.api.legacy.service;

/**
 * A service the host app supplies by class name through ServiceManager.
 */
public interface ThirdPartyService {
}

package com.alipay.alipaysecuritysdk.api.legacy.service;

public interface ConfigService extends ThirdPartyService {
    String getConfig(String key);
}

package com.alipay.alipaysecuritysdk.api.legacy.service;

public interface LogService extends ThirdPartyService {
    void i(String tag, String msg);

    void w(String tag, String msg);
}

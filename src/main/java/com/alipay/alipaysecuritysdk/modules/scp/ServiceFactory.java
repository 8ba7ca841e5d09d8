package com.alipay.alipaysecuritysdk.modules.scp;

/** Makes implementations of service interfaces whose calls a ServiceMethod carries out. */
public abstract class ServiceFactory {
    public abstract <T> T createProxy(Class<T> service, ServiceMethod method);
}

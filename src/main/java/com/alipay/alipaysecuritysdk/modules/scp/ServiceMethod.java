package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * Carries out the calls of a proxied service: each call comes with its operation
 * (ServiceName.methodName) and its arguments.
 */
public interface ServiceMethod {
    Object invoke(String operation, Object[] args) throws Throwable;
}

package com.alipay.alipaysecuritysdk.modules.scp;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One proxy's invocation with the operation names of the methods it has been called through. */
public class ProxyCallHandler {
    public final ServiceInvocation handler;
    public final Map<Method, String> cache = new ConcurrentHashMap<Method, String>();

    public ProxyCallHandler(ServiceInvocation handler) {
        this.handler = handler;
    }
}

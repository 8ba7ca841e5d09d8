package com.alipay.alipaysecuritysdk.modules.scp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Hands each interface call to the invocation's ServiceMethod under its operation name
 * (ServiceName.methodName, worked out once per method). Object's own methods act on the proxy.
 */
public class ProxyInvocationHandler implements InvocationHandler {
    public final ServiceInvocation handler;
    public final Class<?> service;
    public final Map<Method, String> cache;

    public ProxyInvocationHandler(ServiceInvocation handler, Class<?> service, Map<Method, String> cache) {
        this.handler = handler;
        this.service = service;
        this.cache = cache;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
            }
        }
        String operation = cache.get(method);
        if (operation == null) {
            operation = service.getSimpleName() + "." + method.getName();
            cache.put(method, operation);
        }
        return handler.method.invoke(operation, args);
    }
}

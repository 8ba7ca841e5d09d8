/*
 * Service factory that turns a service interface and a ServiceMethod into a JDK dynamic proxy. The
 * method is wrapped in a ServiceInvocation and a ProxyCallHandler, whose handler and cache drive
 * the proxy's invocation handler.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

import android.content.Context;

import java.lang.reflect.Proxy;

public class ProxyFactory extends ServiceFactory {

    public Context context;

    public ProxyFactory(Context context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T createProxy(Class<T> service, ServiceMethod method) {
        ProxyCallHandler handler = new ProxyCallHandler(new ServiceInvocation(this, method));
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new ProxyInvocationHandler(handler.handler, service, handler.cache));
    }

}

/*
 * Immutable pairing of the ProxyFactory and ServiceMethod for one service call, passed as the
 * ProxyCallback to proxy handling.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

// 这里用于封装一次Service执行所需要的能力，本质上就是把ServiceFactory和ServiceMethod 封装了一下
public class ServiceInvocation implements ProxyCallback {
    public final ProxyFactory factory;
    public final ServiceMethod method;

    public ServiceInvocation(ProxyFactory factory, ServiceMethod method) {
        this.factory = factory;
        this.method = method;
    }
}

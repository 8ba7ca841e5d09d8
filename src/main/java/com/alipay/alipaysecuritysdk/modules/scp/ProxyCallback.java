/*
 * Declares an interface with no members, so implementers need no methods.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

public interface ProxyCallback {
}

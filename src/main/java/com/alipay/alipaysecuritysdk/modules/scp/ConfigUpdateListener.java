/*
 * Callback contract with a single no-argument, no-result method for configuration update notices.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

public interface ConfigUpdateListener {

    void onConigUpdated();
}

package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * SdkContext's default eventHandler.
 */
public class DefaultEventHandler extends EventHandler {
}

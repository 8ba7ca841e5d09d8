package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * Event handler held by SdkContext.
 */
public class EventHandler {
}

package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * The security component shared by all app names; APSecuritySdk.init creates it once.
 */
public class SecurityComponent {
    public static volatile SecurityComponent instance;
}

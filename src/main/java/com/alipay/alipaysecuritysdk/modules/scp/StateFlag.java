/*
 * Holds one global boolean; setFlag stores the value and returns it unchanged.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

public class StateFlag {
    public static boolean flag;

    public static boolean setFlag(boolean value) {
        flag = value;
        return value;
    }
}

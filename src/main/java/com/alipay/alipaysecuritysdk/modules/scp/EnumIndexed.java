package com.alipay.alipaysecuritysdk.modules.scp;

/** An enum constant with its own index code (see EnumIndexMap). */
public interface EnumIndexed {
    int index();
}

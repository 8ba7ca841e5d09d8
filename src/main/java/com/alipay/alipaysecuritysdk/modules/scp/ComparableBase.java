package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * Base class of SelfBoundedBase.
 */
public abstract class ComparableBase {
}

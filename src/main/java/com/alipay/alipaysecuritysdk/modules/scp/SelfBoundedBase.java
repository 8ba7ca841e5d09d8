/*
 * Abstract generic base whose type parameter must itself extend SelfBoundedBase; it adds nothing
 * beyond ComparableBase.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

public abstract class SelfBoundedBase<T extends SelfBoundedBase<?>> extends ComparableBase{

}

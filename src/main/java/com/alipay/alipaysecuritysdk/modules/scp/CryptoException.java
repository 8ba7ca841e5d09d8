/*
 * Checked exception with no fields or constructors of its own beyond the default.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

public class CryptoException extends Exception {
}

/*
 * Message-only exception whose empty companion object can receive extension functions.
 */
package com.ixrerex.sdk.exceptions

class PlatformNotSupportedException(message: String) : Exception(message) {

    companion object

}

/*
 * Message-only exception, with an empty companion object that extensions can target.
 */
package com.ixrerex.sdk.exceptions

class SDKNotConfiguredException(message: String) : Exception(message) {

    companion object

}

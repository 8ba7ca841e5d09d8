package com.ixrerex.sdk.exceptions

/**
 * An [Exception] which is thrown when the actual sdk module has not been linked and its functionality called.
 * @param module The name of the module which is still missing.
 */
class ModuleNotLinkedException(
    val module: String
) : Exception(createMessage(module)) {

    /**
     * Lives in the companion so the superclass constructor can call it before the instance exists.
     */
    companion object {
        private fun createMessage(module: String) = "$module is not linked"
    }
}

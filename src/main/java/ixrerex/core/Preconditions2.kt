package ixrerex.core

/**
 * Throws an [IllegalArgumentException] with the formatted message when [condition] is false.
 */
internal fun checkArgument(condition: Boolean, messageTemplate: String, vararg messageArgs: Any) {
    // Formatting happens only on failure, so a passing check never formats the message.
    if (!condition) {
        val arguments = messageArgs.copyOf()
        throw IllegalArgumentException(messageTemplate.format(*arguments))
    }
}

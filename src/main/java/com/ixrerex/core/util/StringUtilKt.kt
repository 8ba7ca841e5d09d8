/*
 * Runs an action only on non-empty strings. Sanitizes paths by deleting "..", collapsing "//" in a
 * single pass, and optionally removing every slash.
 */
package com.ixrerex.core.util

fun String?.isNotNullOrEmpty(action: String.() -> Unit) {
    when {
        this != null && !isEmpty() -> {
            action(this)
        }
    }
}

fun String.sanitize(subfolderAllowed: Boolean = true) =
    (this.replace("..", "").replace("//", "/")).let {
        if (!subfolderAllowed) it.replace("/", "") else it
    }

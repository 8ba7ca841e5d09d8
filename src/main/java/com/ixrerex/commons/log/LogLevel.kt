/*
 * Enumerates logging levels, whose ordinals rise in declaration order from OFF to ERROR.
 */
package com.ixrerex.commons.log

enum class LogLevel {
    OFF,
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
}

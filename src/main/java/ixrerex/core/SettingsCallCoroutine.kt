/*
 * Passes settings call data straight to onSettingsCallResult, unchanged.
 */
package ixrerex.core

import com.ixrerex.core.Controller

internal suspend fun Controller.settingsCallCoroutine(data: Any?) {
    onSettingsCallResult(data)
}

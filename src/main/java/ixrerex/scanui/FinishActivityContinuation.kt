/*
 * Suspends the caller for two seconds, then finishes the given activity.
 */
package ixrerex.scanui

import com.ixrerex.defaultui.IxrerexActivity
import kotlinx.coroutines.delay

suspend fun finishActivityContinuation(activity: IxrerexActivity) {
    delay(2000L)
    activity.finish()
}

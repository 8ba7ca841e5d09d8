/*
 * Suspends for ten seconds, then long-clicks the fragment's help button, but only if the scan view
 * step is not current and no bottom sheet is open.
 */
package ixrerex.scanui

import com.ixrerex.defaultui.view.IDScanFragment
import com.ixrerex.sdk.enums.IxrerexScanStep
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

suspend fun performLongClickAfterDelay(fragment: IDScanFragment) {
    delay(10.seconds)
    if (fragment.ixrerexViewModel.scanStep.value != IxrerexScanStep.SCAN_VIEW && fragment.bottomSheet == null) {
        fragment.helpButton?.performLongClick()
    }
}

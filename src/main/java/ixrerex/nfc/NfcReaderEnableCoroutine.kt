/*
 * Turns on NFC reader mode after a 250 ms delay. It does nothing if the controller has no activity
 * and only logs failures.
 */
package ixrerex.nfc

import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.nfc.core.DefaultNfcController
import kotlinx.coroutines.delay

internal suspend fun enableNfcReader(controller: DefaultNfcController) {
    delay(250)
    try {
        val activity = controller.getActivity() ?: return
        val nfcAdapter = controller.nfcAdapter
        nfcAdapter?.enableReaderMode(activity, controller, 15, null)
    } catch (ex: Exception) {
        Log.printStackTrace(ex)
    }
}

package ixrerex.nfc

import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.nfc.core.DefaultNfcController

internal suspend fun disableNfcReader(controller: DefaultNfcController) {
    // Without an activity or adapter there is no reader mode to turn off.
    try {
        val activity = controller.getActivity() ?: return
        controller.nfcAdapter?.disableReaderMode(activity)
    } catch (ex: Exception) {
        Log.printStackTrace(ex)
    }
}

/*
 * Undoes startNfc: it disables the controller and its reader, then sets every stored dependency to
 * null.
 */
package ixrerex.nfc

import com.ixrerex.core.extraction.nfc.core.DefaultNfcController

internal suspend fun stopNfc(controller: DefaultNfcController) {
    controller.setEnabled(false)
    controller.initNfcAdapter()
    controller.disableReader()
    controller.caller = null
    controller.scopeProvider = null
    controller.subscriber = null
    controller.tagAccessSpec = null
    controller.nfcSettingsModel = null
    controller.certificateModel = null
    controller.timeModel = null
}

/*
 * Runs the tag read and logs success, then clears the processing flag and publishes either the
 * error or the result.
 */
package ixrerex.nfc

import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.nfc.core.communication.PassportAuthenticator
import com.ixrerex.core.extraction.nfc.core.data.Verdict

internal suspend fun PassportAuthenticator.handleNfcTag() {
    val result = processNfcTag()
    if (result.verdict == Verdict.SUCCESSFUL) {
        Log.d("PassportAuthenticator", "Successfully read NFC tag!")
    }
    // The flag is cleared on every outcome, before anything is published.
    processing.set(false)
    if (result.isError()) {
        publishError(result)
    } else {
        publishResult(result)
    }
}

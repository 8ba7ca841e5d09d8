/*
 * Prepares the NFC controller for a new read and switches it on. The reader is disabled first, and
 * every dependency the controller uses is stored on it. Only after that is the adapter
 * initialised, the controller enabled and the reader started with a delay.
 */
package ixrerex.nfc

import android.app.Activity
import com.ixrerex.core.extraction.nfc.core.DefaultNfcController
import com.ixrerex.core.extraction.nfc.core.communication.TagAccessSpec
import com.ixrerex.core.extraction.nfc.core.models.CertificateModel
import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.core.models.NfcSettingsModel
import com.ixrerex.core.models.TimeModel
import com.ixrerex.core.scope.ScopeProviderInterface
import java.lang.ref.WeakReference

internal suspend fun startNfc(
    controller: DefaultNfcController,
    activity: Activity,
    scopeProvider: ScopeProviderInterface,
    subscriber: SubscriberWithUpdate<ReadResult, ReadResult>,
    spec: TagAccessSpec,
    settings: NfcSettingsModel,
    model: CertificateModel,
    time: TimeModel,
) {
    controller.disableReader()

    // Holding the activity weakly keeps the controller from keeping it alive.
    controller.caller = WeakReference(activity)
    controller.scopeProvider = scopeProvider
    controller.subscriber = subscriber
    controller.tagAccessSpec = spec
    controller.nfcSettingsModel = settings
    controller.certificateModel = model
    controller.timeModel = time

    controller.initNfcAdapter()
    controller.setEnabled(true)
    controller.enableReaderDelayed()
}

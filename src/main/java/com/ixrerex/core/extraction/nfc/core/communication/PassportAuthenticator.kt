package com.ixrerex.core.extraction.nfc.core.communication

import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.nfc.core.PassportFactory
import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.extraction.nfc.core.data.ReadState
import com.ixrerex.core.extraction.nfc.core.data.Verdict
import com.ixrerex.core.extraction.nfc.core.models.CertificateModel
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.core.models.NfcSettingsModel
import com.ixrerex.core.scope.ScopeProviderInterface
import ixrerex.nfc.handleNfcTag
import ixrerex.nfc.readPassport
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one chip read for a discovered tag in the background (readPassport) and hands each step's
 * result, the final result or the error to the subscribers on the main scope.
 */
class PassportAuthenticator(
    private val scopeProvider: ScopeProviderInterface,
    private val nfcSettings: NfcSettingsModel,
    private val certificateModel: CertificateModel,
    internal val readerFactory: PassportFactory,
    internal val credentials: TagAccessSpec,
) {
    internal val processing = AtomicBoolean(false)
    private val subscribers = CopyOnWriteArrayList<SubscriberWithUpdate<ReadResult, ReadResult>>()
    private var job: Job? = null

    fun subscribe(subscriber: SubscriberWithUpdate<ReadResult, ReadResult>) {
        subscribers.addIfAbsent(subscriber)
    }

    fun unsubscribe(subscriber: SubscriberWithUpdate<ReadResult, ReadResult>) {
        subscribers.remove(subscriber)
    }

    fun isRunning(): Boolean = processing.get()

    fun start() {
        processing.set(true)
        job = scopeProvider.backgroundScope.launch { handleNfcTag() }
    }

    fun cancel() {
        job?.cancel()
        processing.set(false)
    }

    internal suspend fun processNfcTag(): ReadResult = readPassport()

    private fun toSubscribers(block: (SubscriberWithUpdate<ReadResult, ReadResult>) -> Unit) {
        scopeProvider.mainScope.launch { subscribers.forEach(block) }
    }

    internal fun publishState(result: ReadResult) = toSubscribers { it.onUpdate(result) }
    internal fun publishResult(result: ReadResult) = toSubscribers { it.onResult(result) }
    internal fun publishError(result: ReadResult) = toSubscribers { it.onError(result) }

    private fun step(result: ReadResult): ReadResult = result.also { publishState(it) }

    internal fun handlePassportReaderCreationException(e: Exception): ReadResult {
        Log.e(TAG, "Passport reader could not be created", e)
        return ReadResult(ReadState.INIT, Verdict.ERROR, e).also { publishError(it) }
    }

    internal fun handleBasicAccessControl(reader: PassportReader) = step(reader.doBAC())
    internal fun readLogicalDataStructure(reader: PassportReader) = step(reader.readLDS(nfcSettings.downloadNfcImage))
    internal fun checkDocumentSignerCertificate(reader: PassportReader) = step(reader.checkDSC())
    internal fun checkCountrySignerCertificateAuthoroty(reader: PassportReader) = step(reader.checkTrustAnchor(certificateModel))
    internal fun checkDataGroupHashes(reader: PassportReader) = reader.checkHashes().onEach { publishState(it) }

    internal fun checkActiveAuthentication(reader: PassportReader): ReadResult {
        val available = reader.hasActiveAuth()
        return step(if (available.isSuccess) reader.doActiveAuth() else available)
    }

    internal fun getAdditionalData(reader: PassportReader) = step(reader.getPassportDataDetails())

    internal fun downloadFaceImage(reader: PassportReader): ReadResult? =
        if (nfcSettings.downloadNfcImage) step(reader.downloadImage()) else null

    /** The shared result keeps the step that was reached and becomes an error carrying the cause. */
    internal fun handlePassportReadingExceptions(e: Exception, result: ReadResult) {
        Log.e(TAG, "Reading the chip failed at ${result.state}", e)
        result.verdict = Verdict.ERROR
        result.throwable = e
    }
}

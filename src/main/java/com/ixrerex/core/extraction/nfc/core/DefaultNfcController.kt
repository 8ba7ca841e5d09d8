/*
 * Serves as the platform reader-mode callback for NFC passport reads. start returns at once and
 * runs startNfc on the background scope with the activity, subscriber, access spec and models.
 * onTagDiscovered reads those inputs from the public fields and drops tags until all are set and
 * setEnabled(true) has been called. For each accepted tag it vibrates and, unless an
 * authentication is still running, creates a PassportAuthenticator that reports to the subscriber.
 * setEnabled(false) detaches and cancels that authenticator, while stop and the reader
 * enable/disable helpers run on background threads.
 */
package com.ixrerex.core.extraction.nfc.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.Tag
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.extraction.nfc.core.communication.PassportAuthenticator
import com.ixrerex.core.extraction.nfc.core.communication.TagAccessSpec
import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.extraction.nfc.core.models.CertificateModel
import com.ixrerex.core.interfaces.VibratorInterface
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.core.models.NfcSettingsModel
import com.ixrerex.core.models.TimeModel
import com.ixrerex.core.scope.ScopeProviderInterface
import java.lang.ref.WeakReference
import ixrerex.nfc.disableNfcReader
import ixrerex.nfc.enableNfcReader
import ixrerex.nfc.startNfc
import ixrerex.nfc.stopNfc
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DefaultNfcController : NfcControllerInterface, NfcAdapter.ReaderCallback {

    /**
     * Transient, so serializing the controller leaves out the platform adapter.
     */
    @Transient
    @JvmField
    var nfcAdapter: NfcAdapter? = null

    /**
     * Holds the most recent authenticator; its isRunning state decides whether a new tag is
     * accepted.
     */
    private var passportAuthenticator: PassportAuthenticator? = null

    private var isActive: Boolean = false

    @JvmField
    var scopeProvider: ScopeProviderInterface? = null

    @JvmField
    var subscriber: SubscriberWithUpdate<ReadResult, ReadResult>? = null

    /**
     * Weakly held so the controller does not keep the activity alive; getActivity also filters out
     * destroyed activities.
     */
    @JvmField
    var caller: WeakReference<Activity>? = null

    @JvmField
    var tagAccessSpec: TagAccessSpec? = null

    @JvmField
    var nfcSettingsModel: NfcSettingsModel? = null

    @JvmField
    var certificateModel: CertificateModel? = null

    @JvmField
    var timeModel: TimeModel? = null

    override fun hasNfcFeature(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
    }

    override fun isNfcEnabled(context: Context) : Boolean {
        // Locks on this, the same monitor as the @Synchronized initNfcAdapter.
        synchronized(this){
            return NfcAdapter.getDefaultAdapter(context)?.isEnabled == true
        }
    }

    override fun start(
        caller: Activity,
        scopeProvider: ScopeProviderInterface,
        subscriber: SubscriberWithUpdate<ReadResult, ReadResult>,
        tagAccessSpec: TagAccessSpec,
        nfcSettingsModel: NfcSettingsModel,
        certificateModel: CertificateModel,
        timeModel: TimeModel
    ) {
        scopeProvider.backgroundScope.launch {
            startNfc(this@DefaultNfcController, caller, scopeProvider, subscriber, tagAccessSpec, nfcSettingsModel, certificateModel, timeModel)
        }
    }

    @Synchronized
    fun initNfcAdapter() {
        // Stays null when the activity has been collected or no NfcManager is returned.
        nfcAdapter = (caller?.get()?.getSystemService(Context.NFC_SERVICE) as NfcManager?)?.defaultAdapter
    }

    fun getActivity(): Activity? {
        val safeCaller: Activity? = caller?.get()
        // Comparing with false covers both a missing activity and a destroyed one.
        return if (safeCaller?.isDestroyed == false) {
            safeCaller
        } else {
            null
        }
    }

    override fun isEnabled(): Boolean = isActive

    override fun setEnabled(active: Boolean) {
        isActive = active
        // Enabling only sets the flag; disabling also removes the subscriber from the current
        // authenticator and cancels it.
        if (!isActive) {
            passportAuthenticator?.let {
                subscriber?.let { subscriber -> it.unsubscribe(subscriber) }
                it.cancel()
            }
        }
    }

    suspend fun enableReaderDelayed() {
        scopeProvider?.let { scopeProvider ->
            withContext(scopeProvider.backgroundDispatcher) { enableNfcReader(this@DefaultNfcController) }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onTagDiscovered(tag: Tag) {
        // If any input from the start path is still null, the tag is silently dropped.
        val nfcSettingsModel = nfcSettingsModel ?: return
        val certificateModel = certificateModel ?: return
        val tagAccessSpec = tagAccessSpec ?: return
        val timeModel = timeModel ?: return
        val scopeProvider = scopeProvider ?: return

        if (!isActive) return

        //Vibrate to signal an NFC-tag is discovered and must not be moved anymore
        val vibrator = ServiceLocator.getServiceImplementation(VibratorInterface::class.java)
        // Skipped when the activity reference has been cleared.
        caller?.get()?.let { vibrator.vibrate(it, 100) }

        // A tag that arrives while another one is still being processed is ignored
        if (passportAuthenticator?.isRunning() != true) {
            // Each accepted tag gets a new PassportFactory, which wraps that tag and the time
            // model.
            PassportAuthenticator(scopeProvider, nfcSettingsModel, certificateModel, PassportFactory(tag, timeModel), tagAccessSpec).also {
                subscriber?.let { subscriber -> it.subscribe(subscriber) }
                it.start()
                // Stored so that setEnabled(false) cancels this newest authenticator.
                passportAuthenticator = it
            }
        }
    }

    override fun stop() {
        // Does nothing if no scope provider has been set.
        scopeProvider?.backgroundScope?.launch { stopNfc(this@DefaultNfcController) }
    }

    /**
     * Suspends until disableNfcReader has finished on the background dispatcher; does nothing
     * without a scope provider.
     */
    suspend fun disableReader() {
        scopeProvider?.let { scopeProvider ->
            withContext(scopeProvider.backgroundDispatcher) { disableNfcReader(this@DefaultNfcController) }
        }
    }
}

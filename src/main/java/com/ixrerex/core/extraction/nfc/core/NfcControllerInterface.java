package com.ixrerex.core.extraction.nfc.core;

import android.app.Activity;
import android.content.Context;
import com.ixrerex.core.extraction.nfc.core.communication.TagAccessSpec;
import com.ixrerex.core.extraction.nfc.core.data.ReadResult;
import com.ixrerex.core.extraction.nfc.core.models.CertificateModel;
import com.ixrerex.core.model.SubscriberWithUpdate;
import com.ixrerex.core.models.NfcSettingsModel;
import com.ixrerex.core.models.TimeModel;
import com.ixrerex.core.scope.ScopeProviderInterface;

/**
 * Reader-mode control of the device's NFC adapter. Java, so that Kotlin callers may write
 * {@code isEnabled = ...} while implementations override {@code setEnabled}.
 */
@com.ixrerex.core.Injected
public interface NfcControllerInterface {
    boolean hasNfcFeature(Context context);

    boolean isNfcEnabled(Context context);

    void start(Activity caller, ScopeProviderInterface scopeProvider, SubscriberWithUpdate<ReadResult, ReadResult> subscriber,
               TagAccessSpec tagAccessSpec, NfcSettingsModel nfcSettingsModel, CertificateModel certificateModel, TimeModel timeModel);

    boolean isEnabled();

    void setEnabled(boolean active);

    void stop();
}

/*
 * Listener for a Play install referrer connection that answers a single Flutter method call with
 * the referrer string. The first setup callback takes the reply, sets the activity's replied flag
 * and ends the client connection. A success returns the referrer. A failed connection, missing API
 * or unknown code returns an empty string. An exception returns "EXCEPTION" followed by its
 * message.
 */
package com.zalrivik.flutter_bet;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import io.flutter.plugin.common.MethodChannel;

public final class InstallReferrerCallback implements InstallReferrerStateListener {
    public final MainActivity activity;
    public final InstallReferrerClient referrerClient;
    public final MethodChannel.Result result;
    /**
     * Makes the reply one-shot, since the same Flutter Result must not be answered twice.
     */
    private final AtomicBoolean replied = new AtomicBoolean(false);

    public InstallReferrerCallback(MainActivity mainActivity, InstallReferrerClient installReferrerClient, MethodChannel.Result result) {
        this.activity = mainActivity;
        this.referrerClient = installReferrerClient;
        this.result = result;
    }

    @Override // com.android.installreferrer.api.InstallReferrerStateListener
    public void onInstallReferrerServiceDisconnected() {
        // Only logs; the pending result is answered only from onInstallReferrerSetupFinished.
        Log.w("MainActivity", "InstallReferrer service disconnected.");
    }

    @Override // com.android.installreferrer.api.InstallReferrerStateListener
    public void onInstallReferrerSetupFinished(int responseCode) {
        MethodChannel.Result result = this.result;
        InstallReferrerClient installReferrerClient = this.referrerClient;
        try {
            Log.w("InstallReferrer", "InstallReferrer callback responseCode: " + responseCode);
            // compareAndSet lets exactly one callback proceed, even if several arrive on different
            // threads.
            if (!this.replied.compareAndSet(false, true)) {
                Log.w("InstallReferrer", "InstallReferrer callback repeated, ignored.");
                return;
            }
            // Also marks the activity's replied flag once this callback has taken the reply.
            this.activity.replied.set(true);
            if (responseCode == 0) {
                ReferrerDetails referrerDetails = installReferrerClient.getInstallReferrer();
                String installReferrer = referrerDetails.getInstallReferrer();
                Log.i("InstallReferrer", "InstallReferrer=" + installReferrer + ", click=" + referrerDetails.getReferrerClickTimestampSeconds() + ", install=" + referrerDetails.getInstallBeginTimestampSeconds() + ", instant=" + referrerDetails.getGooglePlayInstantParam());
                result.success(installReferrer);
            } else if (responseCode != 1) {
                if (responseCode != 2) {
                    Log.w("InstallReferrer", "Unknown responseCode: " + responseCode);
                    result.success("");
                } else {
                    Log.w("InstallReferrer", "API not available on the current Play Store app.");
                    result.success("");
                }
            } else {
                Log.w("InstallReferrer", "Connection couldn't be established.");
                result.success("");
            }
        } catch (Exception e) {
            // A thrown exception, for example from getInstallReferrer, still replies with success,
            // so callers can tell it apart only by the "EXCEPTION" prefix.
            result.success("EXCEPTION" + e.getMessage());
            Log.w("InstallReferrer", "EXCEPTION: " + e.getMessage());
        } finally {
            // Runs on every path, including the early return for repeated callbacks, so the
            // connection ends after each callback.
            installReferrerClient.endConnection();
        }
    }
}

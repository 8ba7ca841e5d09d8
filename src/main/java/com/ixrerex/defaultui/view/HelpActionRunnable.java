/*
 * Bundles many unrelated deferred actions into one Runnable: the constructor stores a target
 * object and an integer type, and run() casts the target to the class that type expects and
 * performs that single action. Values 0 through 25 each pick a fixed case, and any other value
 * falls to the default, which refreshes a camera preview holder. Many cases forward to a static
 * helper on the target's class, while some do the work inline, such as resetting a bandwidth meter
 * after a network change, handing a queue its next request or continuing a side sheet settle. Each
 * type requires its matching target class, and a mismatched pair throws ClassCastException only
 * when run.
 */
package com.ixrerex.defaultui.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.compose.material.ripple.RippleHostView;

import bandwidth.BandwidthListener;
import bandwidth.BandwidthMeter;
import bandwidth.SlidingStatistics;

import channel.PendingResult;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.ixrerex.core.extraction.docfinder.overlay.DocFinderOverlay;
import com.ixrerex.core.views.CameraScanView;
import com.ixrerex.defaultui.IxrerexActivity;
import com.ixrerex.defaultui.view.bottomsheet.digitaldoc.DigitalDocumentSelectionBottomSheet;
import com.ixrerex.defaultui.view.nfcanimation.NfcCardHelpAnimation;
import com.ixrerex.defaultui.view.nfcanimation.NfcPassportHelpAnimation;
import com.ixrerex.defaultui.view.nfcanimation.NfcUsPassportHelpAnimation;
import com.ixrerex.jumiomobilesdk.IxrerexModule;
import com.optimove.android.main.sdk_configs.ConfigsFetcher;

import completion.PendingCompletion;

import connectivity.ConnectivityTypes;

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver;

import androidx.customview.widget.ViewDragHelper;

import events.EventAction;
import events.EventCallback;
import events.EventDispatcher;

import id.trinsic.android.ui.InvokeActivity;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformViewsController;

import java.util.Locale;

import ixrerex.camerax.PreviewHolder;

import media.NetworkTypeUpdate;
import media.SeekUtil;

import playback.InactivityMonitor;
import playback.InactivityState;

import receiver.StateReceiver;

import registration.ReceiverRegistration;

import settling.SettleTracker;

import util.CollectionsUtil;
import util.QueuedRequest;
import util.RequestQueue;
import util.StateUpdater;

/**
 * Runs one of several posted actions on its target, chosen by {@code type}.
 */
public final class HelpActionRunnable implements Runnable {
    
    /**
     * Cast in each case to the class that type requires; held as Object so one class can carry
     * every action.
     */
    public final Object target;
    
    /**
     * Fixed at construction and selects the single branch run() takes every time it is called.
     */
    public final int type;
    
    public HelpActionRunnable(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch(this.type) {
            case 0: {
                FaceHelpAnimation.runTransitionToEnd(((FaceHelpAnimation)this.target));
                return;
            }
            case 1: {
                NfcCardHelpAnimation.playCardAnimation(((NfcCardHelpAnimation)this.target));
                return;
            }
            case 2: {
                NfcPassportHelpAnimation.playPassportAnimation(((NfcPassportHelpAnimation)this.target));
                return;
            }
            case 3: {
                NfcUsPassportHelpAnimation.playUsPassportAnimation(((NfcUsPassportHelpAnimation)this.target));
                return;
            }
            case 4: {
                ConfigsFetcher.d(((ConfigsFetcher)this.target));
                return;
            }
            case 5: {
                DocFinderOverlay.updateOverlay(((DocFinderOverlay)this.target));
                return;
            }
            case 6: {
                PlatformViewsController.b(((PlatformViewsController)this.target));
                return;
            }
            // Pushes the current connectivity type to the Flutter event sink, derived from the
            // capabilities of the active network at the moment this runs.
            case 7: {
                ConnectivityBroadcastReceiver receiver = (ConnectivityBroadcastReceiver)this.target;
                EventChannel.EventSink eventSink = receiver.b;
                ConnectivityManager connectivityManager = receiver.a.a;
                eventSink.success(ConnectivityTypes.fromCapabilities(connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())));
                return;
            }
            // Unregisters the stored receiver from the stored context; Android throws
            // IllegalArgumentException for a receiver that is not registered, so running this
            // twice for one registration fails.
            case 8: {
                ReceiverRegistration registration = (ReceiverRegistration)this.target;
                ((Context)registration.context).unregisterReceiver(((StateReceiver)registration.receiver));
                return;
            }
            case 9: {
                StateReceiver stateReceiver = (StateReceiver)this.target;
                // Skips the controller update entirely while the receiver's state is inactive.
                if(!stateReceiver.state.active) {
                    return;
                }
                stateReceiver.owner.controller.updateState(3, false);
                return;
            }
            case 10: {
                CameraScanView.refreshPreview(((CameraScanView)this.target));
                return;
            }
            case 11: {
                InvokeActivity._access$200(((InvokeActivity)this.target));
                return;
            }
            case 12: {
                RippleHostView.a(((RippleHostView)this.target));
                return;
            }
            case 13: {
                IxrerexActivity.runPendingAction(((IxrerexActivity)this.target));
                return;
            }
            case 14: {
                // Network type changed: reset the bandwidth estimate for the new type
                NetworkTypeUpdate update = (NetworkTypeUpdate)this.target;
                // When the reference yields null, the action ends and the meter is left unchanged.
                BandwidthListener listener = (BandwidthListener)update.listenerRef.get();
                if(listener == null) {
                    return;
                }
                int networkType = update.observer.getNetworkType();
                BandwidthMeter meter = listener.meter;
                // All meter reads and writes below happen while holding the meter's monitor.
                synchronized(meter) {
                    int currentType = meter.networkType;
                    // The first known type (current 0) is always accepted; after that, a change is
                    // applied only if the meter resets on network change.
                    if(currentType != 0 && !meter.resetOnNetworkChange) {
                        return;
                    }
                    // The same type is ignored once a country code exists; with no country code
                    // yet it still passes, so the code can be filled in.
                    if(currentType == networkType && meter.countryCode != null) {
                        return;
                    }
                    meter.networkType = networkType;
                    // Types 0, 1 and 8 only record the new type; for them the estimate, counters
                    // and statistics are kept.
                    if(networkType != 1 && networkType != 0 && networkType != 8) {
                        // The country code is looked up once and then kept for later changes.
                        if(meter.countryCode == null) {
                            Context context = meter.context;
                            String tag = SeekUtil.TAG;
                            String countryCode;
                            TelephonyManager telephony;
                            String networkCountryIso;
                            // The network's ISO country is used when a context, a telephony
                            // service and a non-empty code all exist; otherwise the default
                            // locale's country is used.
                            if(context != null
                                    && (telephony = ((TelephonyManager)context.getSystemService("phone"))) != null
                                    && !TextUtils.isEmpty(networkCountryIso = telephony.getNetworkCountryIso())) {
                                countryCode = CollectionsUtil.normalizeCountryCode(networkCountryIso);
                            } else {
                                countryCode = CollectionsUtil.normalizeCountryCode(Locale.getDefault().getCountry());
                            }
                            meter.countryCode = countryCode;
                        }
                        // The estimate restarts from the meter's initial value for this type, and
                        // the partial sample is reported before the counters are zeroed.
                        meter.bitrateEstimate = meter.initialBitrateEstimate(networkType);
                        // Throws NullPointerException if the meter has no clock, before any time
                        // is read.
                        meter.clock.getClass();
                        long now = SystemClock.elapsedRealtime();
                        // Elapsed time counts only while a transfer is active, else 0 is passed;
                        // for example sampleStartTime 1000 and now 1750 with one active transfer
                        // reports 750 ms.
                        meter.notifyBandwidthSample((meter.activeTransferCount > 0 ? ((int)(now - meter.sampleStartTime)) : 0), meter.sampleBytes, meter.bitrateEstimate);
                        meter.sampleStartTime = now;
                        meter.sampleBytes = 0L;
                        meter.totalBytes = 0L;
                        meter.totalElapsedTime = 0L;
                        // Emptying the samples and resetting index, weight and count makes the
                        // statistics start empty for the new network type.
                        SlidingStatistics statistics = meter.statistics;
                        statistics.samples.clear();
                        statistics.currentIndex = -1;
                        statistics.totalWeight = 0;
                        statistics.sampleCount = 0;
                    }
                }
                return;
            }
            case 15: {
                DigitalDocumentSelectionBottomSheet.expandSheet(((DigitalDocumentSelectionBottomSheet)this.target));
                return;
            }
            // Clears pending first. While continueSettling(true) returns true, settle is called
            // again with the same target state; when it returns false or no drag helper exists,
            // this settling pass ends here.
            case 16: {
                SettleTracker tracker = (SettleTracker)this.target;
                tracker.pending = false;
                SideSheetBehavior sideSheetBehavior = ((SideSheetBehavior)tracker.behavior);
                ViewDragHelper dragHelper = sideSheetBehavior.i;
                if(dragHelper == null || !dragHelper.continueSettling(true)) {
                    if(sideSheetBehavior.h == 2) {
                        sideSheetBehavior.t(tracker.targetState);
                    }
                    return;
                }
                tracker.settle(tracker.targetState);
                return;
            }
            case 17: {
                IxrerexModule.runPendingCall(((IxrerexModule)this.target));
                return;
            }
            case 18: {
                EventDispatcher dispatcher = (EventDispatcher)this.target;
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1028, new EventAction(15));
                dispatcher.listeners.release();
                return;
            }
            case 19: {
                ((androidx.room.a_2)this.target).e(-1, new EventCallback(10));
                return;
            }
            // Acts only once inactive time reaches 300000 ms (five minutes): it marks the
            // listener's InactivityState expired and resets the counter, so the next expiry needs
            // another full 300000 ms; for example 299999 changes nothing and 300000 expires.
            case 20: {
                if(!(((InactivityMonitor)this.target).inactiveTimeMs >= 300000L)) {
                    return;
                }
                ((InactivityState)(((InactivityMonitor)this.target).listener.target)).expired = true;
                ((InactivityMonitor)this.target).inactiveTimeMs = 0L;
                return;
            }
            // Completes the pending future with null at most once, because the completer is
            // cleared after set and a second run finds null.
            case 21: {
                PendingCompletion pendingCompletion = (PendingCompletion)this.target;
                androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Object> completer = pendingCompletion.completer;
                if(completer != null) {
                    completer.set(null);
                    pendingCompletion.completer = null;
                }
                return;
            }
            case 22: {
                ((PendingResult)this.target).result.notImplemented();
                return;
            }
            // Raises the calling thread's priority to -3 before running the wrapped task; on
            // Android lower values mean higher priority, and the change stays on the thread after
            // the task returns.
            case 23: {
                Runnable runnable = (Runnable)this.target;
                android.os.Process.setThreadPriority(-3);
                runnable.run();
                return;
            }
            // Under the queue's lock, marks the active request finished and submits the waiting
            // one if there is any; clearing the pending slot before submit keeps that request from
            // being submitted twice.
            case 24: {
                RequestQueue requestQueue = (RequestQueue)this.target;
                Object lock = requestQueue.lock;
                synchronized(lock) {
                    requestQueue.activeRequest = null;
                    QueuedRequest pendingRequest = requestQueue.pendingRequest;
                    if(pendingRequest == null) {
                        return;
                    }
                    requestQueue.pendingRequest = null;
                    requestQueue.submit(pendingRequest);
                    return;
                }
            }
            case 25: {
                ((StateUpdater)this.target).update();
                return;
            }
            // Any type outside 0 to 25, negative included, lands here and refreshes a
            // PreviewHolder.
            default: {
                PreviewHolder.refresh(((PreviewHolder)this.target));
                return;
            }
        }
    }
}

/*
 * Runs one of thirty deferred actions on an object fixed when the task is built: the integer kind
 * picks a branch in run, and target is cast to the type that branch needs. A target of the wrong
 * type makes that cast throw ClassCastException. Most branches are single calls or flag updates.
 * The larger ones are emoji metadata loading, collecting device details into queued payloads, and
 * a spring-animation frame step that posts itself again to the Choreographer while any animated
 * values remain.
 */
package app.tasks;

import app.animation.AnimatedValue;
import app.animation.AnimationScheduler;
import app.animation.DurationListener;
import app.animation.FrameCallbackTask;
import app.animation.SpringForce;
import app.animation.SpringResult;
import app.camerastate.CameraStateTask;
import app.channel.Task;
import app.checks.Preconditions;
import app.facecapture.BoundsFormatter;
import app.common.FontFetchResult;
import app.concurrent.CountDownGate;
import app.concurrent.SubscriberHolder;
import app.config.ConfigIdentity;
import app.control.Controller;
import app.dispatch.Dispatcher;
import app.dispatch2.EnumEntriesFactory;
import app.emoji.FontLoader;
import app.executors.TaskQueue;
import app.face.core.DeviceOrientation;
import app.factory.FrameCallback;
import app.factory.ResourceOwner;
import app.fontrequest.RequestConfig;
import app.frames.FrameHolder;
import app.location.LocationTask;
import app.logging.Logger;
import app.media.BatchProcessor;
import app.media.RequestCounter;
import app.media.VsyncCallback;
import app.metadata.Trackers;
import app.net.OptimoveRequest;
import app.net.UserAgentPayload;
import app.player.EventSender;
import app.player2.ObserverRenderer;
import app.player2.AudioPlayer;
import app.player3.Initializer;
import app.resources.ManagedResource;
import app.resources.Subscriber;
import app.resources.SubscriberMap;
import app.resources.Worker;
import app.result.ResultHelper;
import app.routing.Router;
import app.session.CameraSession;
import app.session.CaptureSessionHolder;
import app.session.SessionState;
import app.session.ShareContextHolder;
import app.trace.TraceMethods;
import app.tracing.TraceLabels;
import app.transitions.TransitionDefaults;
import app.transitions.TransitionHolder;
import app.transitions.TransitionItem;
import app.typeface.NativeLoader;
import app.typefaces.FontLoaderImpl;
import app.ui.ViewHolder;
import app.util.TaskList;
import app.window.ViewWrapper;
import app.work.SubscriberRegistry;
import app.work.Worker2;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.camera.camera2.internal.x_2;
import androidx.camera.camera2.internal.z0_2;
import androidx.camera.camera2.internal.z_2;
import androidx.collection.Z_2;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.ixrerex.analytics.Analytics;
import com.ixrerex.core.api.QueueProcessor;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class RunnableDispatcher implements Runnable {
    /**
     * Selects the branch of run: each value from 0 to 28 has its own case, and every other value
     * falls to the camera reopen branch.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; its runtime type must match what that branch casts it
     * to.
     */
    public final Object target;

    public RunnableDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Loads emoji font metadata for the FontLoader target and reports the outcome to its callback,
     * either onSuccess with the built Trackers or onError with whatever was thrown. After either
     * report, finish runs.
     */
    private final void loadEmojiMetadata() {
        FontLoader preferencesProvider = (FontLoader) this.target;
        // A null callback means nothing is waiting for the result, so the fetch is skipped
        // entirely; the check uses the same lock the callbacks are later read under.
        synchronized (preferencesProvider.lock) {
            if (preferencesProvider.callback == null) {
                return;
            }
        }
        try {
            FontFetchResult fetchFontInfo = preferencesProvider.fetchFontInfo();
            int i = fetchFontInfo.status;
            if (i == 2) {
                // Only waits until the lock is free.
                synchronized (preferencesProvider.lock) {
                }
            }
            // Any status but 0 ends here. The RuntimeException is caught by the outer handler, so
            // the callback sees it through onError; for example, status 1 gives a message ending
            // in (1).
            if (i != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + i + ")");
            }
            // Assigned only inside the traced block below, so reaching the success path means it
            // was set.
            Trackers trackers;
            try {
                Method method = TraceMethods.method;
                // Three trace sections nest here: the outer buildTypeface section, then typeface
                // creation, then metadata parsing. Each catch ends its own section and rethrows,
                // so begin and end calls stay paired on every exit.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                RequestConfig requestConfig = preferencesProvider.config;
                Context context = preferencesProvider.context;
                requestConfig.getClass();
                FontFetchResult[] fontFetchResultArr = {fetchFontInfo};
                NativeLoader nativeLoader = FontLoaderImpl.loader;
                Trace.beginSection(TraceLabels.sectionName("TypefaceCompat.createFromFontInfo"));
                Typeface h;
                try {
                    h = FontLoaderImpl.loader.createTypeface(context, fontFetchResultArr, 0);
                } catch (Throwable th) {
                    Trace.endSection();
                    throw th;
                }
                Trace.endSection();
                MappedByteBuffer openFile = EnumEntriesFactory.openFile(preferencesProvider.context, fetchFontInfo.uri);
                // Both the mapped font file and the typeface are required; either one being null
                // becomes an error delivered through onError.
                if (openFile == null || h == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    trackers = new Trackers(h, ResultHelper.parseMetadata(openFile));
                } catch (Throwable th) {
                    Method method2 = TraceMethods.method;
                    Trace.endSection();
                    throw th;
                }
                Trace.endSection();
            } catch (Throwable th) {
                Method method3 = TraceMethods.method;
                Trace.endSection();
                throw th;
            }
            Trace.endSection();
            // The callback is read again under the lock because it may have changed during the
            // unlocked fetch; a null callback drops the result.
            synchronized (preferencesProvider.lock) {
                DeviceOrientation deviceOrientation = preferencesProvider.callback;
                if (deviceOrientation != null) {
                    deviceOrientation.onSuccess(trackers);
                }
            }
            preferencesProvider.finish();
        } catch (Throwable th9) {
            synchronized (preferencesProvider.lock) {
                DeviceOrientation deviceOrientation2 = preferencesProvider.callback;
                if (deviceOrientation2 != null) {
                    deviceOrientation2.onError(th9);
                }
            }
            preferencesProvider.finish();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Adds the SDK's app state as both a primary and a secondary listener through weak
                // references, so the tracker does not keep it alive. Only after that is the
                // tracker registered for the application's activity lifecycle, so lifecycle
                // callbacks find the listeners already in place.
                Application application = (Application) this.target;
                Logger.debug("Optimove.initialize() is starting");
                OptimoveSdk optimoveSdk = OptimoveSdk.instance;
                optimoveSdk.activityTracker.primaryListeners.add(new WeakReference(optimoveSdk.appState));
                OptimoveSdk optimoveSdk2 = OptimoveSdk.instance;
                optimoveSdk2.activityTracker.secondaryListeners.add(new WeakReference(optimoveSdk2.appState));
                application.registerActivityLifecycleCallbacks(OptimoveSdk.instance.activityTracker);
                break;
            case 1:
                CountDownGate countDownGate = (CountDownGate) this.target;
                // Counts one arrival unless the gate was cancelled. Reaching exactly zero
                // completes the gate; going below zero stores an IllegalStateException as its
                // failure instead. Example: remaining 1 becomes 0 and completes; a further run
                // makes it -1 and sets failure. The inner synchronized block on the same lock is
                // reentrant, so it cannot block.
                synchronized (countDownGate.lock) {
                    if (!countDownGate.cancelled) {
                        long j = countDownGate.remaining - 1;
                        countDownGate.remaining = j;
                        if (j <= 0) {
                            if (j < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (countDownGate.lock) {
                                    countDownGate.failure = illegalStateException;
                                }
                            } else {
                                countDownGate.complete();
                            }
                        }
                    }
                }
                break;
            case 2:
                ((ViewHolder) this.target).layout.overlay.setVisibility(8);
                break;
            case 3:
                // Notifies the session state's listener only when the holder's session carries a
                // state object.
                SessionState sessionState = (SessionState) ((z0_2) ((CaptureSessionHolder) this.target).session).a;
                if (sessionState != null) {
                    sessionState.listener.notifyChanged();
                }
                break;
            case 4:
                CameraSession cameraSession = (CameraSession) this.target;
                FrameCallback frameCallback = cameraSession.captureCallback;
                if (frameCallback != null) {
                    // Reports the capture as fully processed by passing 100 as progress; nothing
                    // happens without a registered callback.
                    frameCallback.onCaptureProcessProgressed(100);
                }
                break;
            case 5:
                ((HandlerThread) this.target).quit();
                break;
            case 6:
                // Gathers device details and queues two payloads: first a request with locale,
                // location, city, Wi-Fi address and config address, then a separate user-agent
                // payload.
                LocationTask locationTask = (LocationTask) this.target;
                ShareContextHolder shareContextHolder = locationTask.eventHolder;
                locationTask.settings.getClass();
                String string = Locale.getDefault().toString();
                // Locale tags are normalised to lower case with hyphens; for example, en_US
                // becomes en-us.
                String lowerCase = string.replace('_', '-').toLowerCase();
                Context context = locationTask.context;
                LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService("location");
                // An empty Criteria with enabledOnly false can pick a provider even if it is
                // disabled. No provider, or a SecurityException when location permission is
                // missing, leaves the location null, and with it city, latitude and longitude.
                String bestProvider = locationManager.getBestProvider(new Criteria(), false);
                Location lastKnownLocation;
                if (bestProvider != null) {
                    try {
                        lastKnownLocation = locationManager.getLastKnownLocation(bestProvider);
                    } catch (SecurityException unused) {
                        lastKnownLocation = null;
                    }
                } else {
                    lastKnownLocation = null;
                }
                String latitude = null;
                String city = null;
                String longitude = null;
                if (lastKnownLocation != null) {
                    // Geocoding asks for one address in English and keeps its locality. An
                    // IOException or an empty result leaves city null, while latitude and
                    // longitude are still filled in.
                    Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
                    try {
                        List<Address> fromLocation = geocoder.getFromLocation(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), 1);
                        if (fromLocation != null && fromLocation.size() > 0) {
                            city = fromLocation.get(0).getLocality();
                        }
                    } catch (IOException unused) {
                    }
                    longitude = String.valueOf(lastKnownLocation.getLongitude());
                    latitude = String.valueOf(lastKnownLocation.getLatitude());
                }
                String str = locationTask.clientId;
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                String hostAddress;
                // Any failure while reading or converting the Wi-Fi address leaves hostAddress
                // null instead of stopping the task.
                try {
                    int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                    // The Wi-Fi address comes in host byte order; turn it into network order.
                    if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                        ipAddress = Integer.reverseBytes(ipAddress);
                    }
                    // BigInteger supplies the reordered address as big-endian bytes for
                    // InetAddress.
                    byte[] byteArray = BigInteger.valueOf(ipAddress).toByteArray();
                    try {
                        hostAddress = InetAddress.getByAddress(byteArray).getHostAddress();
                    } catch (UnknownHostException unused2) {
                        hostAddress = null;
                    }
                } catch (Exception unused3) {
                    hostAddress = null;
                }
                ConfigIdentity configIdentity = locationTask.identity;
                // The config address is built from the identity's directory and name, separated by
                // a slash and ending in .json.
                String strC = BoundsFormatter.join("https://sdk-cdn.optimove.net/mobilesdkconfig/", (String) configIdentity.configDirectory, "/", (String) configIdentity.configName, ".json");
                OptimoveRequest optimoveRequest = new OptimoveRequest();
                optimoveRequest.platform = "Android";
                optimoveRequest.sdkVersion = "7.19.0";
                optimoveRequest.clientId = str;
                optimoveRequest.city = city;
                optimoveRequest.longitude = longitude;
                optimoveRequest.latitude = latitude;
                optimoveRequest.ipAddress = hostAddress;
                optimoveRequest.locale = lowerCase;
                optimoveRequest.configUrl = strC;
                // ensureLoaded is called before each read of delegate, so the sender is loaded
                // before the first enqueue.
                shareContextHolder.ensureLoaded();
                ((EventSender) shareContextHolder.delegate).enqueue(Collections.singletonList(optimoveRequest));
                String userAgent = null;
                try {
                    userAgent = System.getProperty("http.agent");
                } catch (Throwable th2) {
                    Logger.error("Cannot get user agent - %s", th2.getMessage());
                }
                // A missing http.agent property, or a failure reading it, is sent as an empty user
                // agent, never null.
                if (userAgent == null) {
                    userAgent = "";
                }
                shareContextHolder.ensureLoaded();
                EventSender eventSender = (EventSender) shareContextHolder.delegate;
                UserAgentPayload userAgentPayload = new UserAgentPayload();
                userAgentPayload.userAgent = userAgent;
                eventSender.enqueue(Collections.singletonList(userAgentPayload));
                break;
            case 7:
                View view = ((ViewWrapper) this.target).view;
                // Detaches the wrapped view only when its parent is a ViewGroup; a view without a
                // parent is left as it is.
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                break;
            case 8:
                ((Controller) this.target).refresh();
                break;
            case 9:
                ((ManagedResource) ((ResourceOwner) this.target)).close();
                break;
            case 10:
                Worker worker = (Worker) this.target;
                // The flag is set before update so that update sees the cancellation.
                worker.cancelled = true;
                worker.update();
                break;
            case 11:
                // Disposes every subscriber in the holder's map; a null map means there is nothing
                // to dispose.
                AbstractMap subscriberMap = (SubscriberMap) ((SubscriberHolder) this.target).subscribers;
                if (subscriberMap != null) {
                    for (Subscriber subscriber : (Collection<Subscriber>) subscriberMap.values()) {
                        subscriber.dispose();
                    }
                }
                break;
            case 12:
                Worker2 worker2 = (Worker2) this.target;
                // As in the other worker branch, cancelled is set before update runs.
                worker2.cancelled = true;
                worker2.update();
                break;
            case 13:
                // Same disposal as the subscriber-holder branch, but over the registry held as the
                // holder's delegate.
                AbstractMap subscriberRegistry = (SubscriberRegistry) ((ShareContextHolder) this.target).delegate;
                if (subscriberRegistry != null) {
                    for (Subscriber subscriber2 : (Collection<Subscriber>) subscriberRegistry.values()) {
                        subscriber2.dispose();
                    }
                }
                break;
            case 14:
                ((com.optimove.android.optistream.b_2) this.target).c();
                break;
            case 15:
                Router router = (Router) this.target;
                TaskQueue taskQueue = router.queue;
                // Hands the router's follow-up action to its queue instead of running it on this
                // thread.
                ActionCallback actionCallback = new ActionCallback(router, 12);
                ((Dispatcher) taskQueue).execute(actionCallback);
                break;
            case 16:
                ((BatchProcessor) this.target).batch.flush();
                break;
            case 17:
                ((RequestCounter) this.target).pendingRequests--;
                break;
            case 18:
                VsyncCallback vsyncCallback = (VsyncCallback) this.target;
                vsyncCallback.choreographer.postVsyncCallback(vsyncCallback);
                break;
            case 19:
                ((Initializer) this.target).engine.flutterJni.prefetchDefaultFontManager();
                break;
            case 20:
                Analytics.a((Analytics) this.target);
                break;
            case 21:
                AudioPlayer renderer = ((ObserverRenderer) this.target).player;
                // Refreshes the player only while it reports itself active.
                if (renderer.isActive()) {
                    renderer.refresh();
                }
                break;
            case 22:
                TaskList taskList = (TaskList) this.target;
                ArrayList arrayList = taskList.tasks;
                // Runs queued tasks from the head, removing each only after its action returns, so
                // a task that throws stays at the head and the exception propagates. The loop
                // stops as soon as failure is set, leaving the remaining tasks queued.
                while (!arrayList.isEmpty() && taskList.failure == null) {
                    ((Task) arrayList.get(0)).action.run();
                    arrayList.remove(0);
                }
                break;
            case 23:
                // Steps every registered AnimatedValue by one spring-animation frame, then posts
                // this task again while any remain.
                AnimationScheduler animationScheduler = (AnimationScheduler) ((AnimationScheduler) this.target).handlerHolder.handler;
                // Two clock reads: the first is the frame time stored and stepped from, the second
                // is the cutoff for delayed starts.
                long jUptimeMillis = SystemClock.uptimeMillis();
                ArrayList arrayList2 = animationScheduler.callbacks;
                long jUptimeMillis2 = SystemClock.uptimeMillis();
                for (int i4 = 0; i4 < arrayList2.size(); i4++) {
                    AnimatedValue animatedValue = (AnimatedValue) arrayList2.get(i4);
                    if (animatedValue != null) {
                        Z_2 timestampMap = animationScheduler.delayedStartTimes;
                        // A value with a recorded start time is skipped until that time has
                        // passed; then its entry is removed, so it animates normally from then on.
                        Long l = (Long) timestampMap.get(animatedValue);
                        if (l != null) {
                            // Still delayed: skip this frame.
                            if (l.longValue() >= jUptimeMillis2) {
                                continue;
                            }
                            timestampMap.remove(animatedValue);
                        }
                        long j2 = animatedValue.lastFrameTime;
                        // A zero lastFrameTime marks the first frame, which only records the time
                        // and applies the current value without stepping the spring.
                        if (j2 == 0) {
                            animatedValue.lastFrameTime = jUptimeMillis;
                            animatedValue.applyValue(animatedValue.value);
                        } else {
                            animatedValue.lastFrameTime = jUptimeMillis;
                            float f = AnimatedValue.getScheduler().durationScale;
                            // Elapsed time is divided by the system duration scale. Example: last
                            // frame at 1000 ms and now 1016 ms with scale 0.5 gives a 32 ms step.
                            // Scale 0 makes the step 2147483647 ms.
                            long j3 = f == 0.0f ? 2147483647L : (long) ((jUptimeMillis - j2) / f);
                            boolean z;
                            // An end request applies any pending target first, then snaps straight
                            // to the final position with zero velocity and finishes this frame.
                            if (animatedValue.endRequested) {
                                float f3 = animatedValue.pendingPosition;
                                if (f3 != Float.MAX_VALUE) {
                                    animatedValue.spring.finalPosition = f3;
                                    animatedValue.pendingPosition = Float.MAX_VALUE;
                                }
                                animatedValue.value = (float) animatedValue.spring.finalPosition;
                                animatedValue.velocity = 0.0f;
                                animatedValue.endRequested = false;
                                z = true;
                            } else {
                                // A pending target splits the step in halves. The first half moves
                                // toward the old target; then the new target is set and the second
                                // half continues from that result. Example: a 16 ms step becomes
                                // two 8 ms updates.
                                if (animatedValue.pendingPosition != Float.MAX_VALUE) {
                                    SpringForce springForce = animatedValue.spring;
                                    float f4 = animatedValue.value;
                                    float f5 = animatedValue.velocity;
                                    long j4 = j3 / 2;
                                    SpringResult springResultC = springForce.updateValues(f4, f5, j4);
                                    SpringForce springForce2 = animatedValue.spring;
                                    springForce2.finalPosition = animatedValue.pendingPosition;
                                    animatedValue.pendingPosition = Float.MAX_VALUE;
                                    SpringResult springResultC2 = springForce2.updateValues(springResultC.value, springResultC.velocity, j4);
                                    animatedValue.value = springResultC2.value;
                                    animatedValue.velocity = springResultC2.velocity;
                                } else {
                                    SpringResult springResultC3 = animatedValue.spring.updateValues(animatedValue.value, animatedValue.velocity, j3);
                                    animatedValue.value = springResultC3.value;
                                    animatedValue.velocity = springResultC3.velocity;
                                }
                                // Clamped to the allowed range before the settle test, so a value
                                // pushed past a bound is judged at the bound.
                                animatedValue.value = Math.max(animatedValue.value, animatedValue.minValue);
                                animatedValue.value = Math.min(animatedValue.value, animatedValue.maxValue);
                                float fMin = animatedValue.value;
                                float f8 = animatedValue.velocity;
                                SpringForce springForce3 = animatedValue.spring;
                                springForce3.getClass();
                                // The spring counts as settled only when both its speed and its
                                // distance from the final position fall under the spring's
                                // thresholds; it then snaps exactly to the final position.
                                if (Math.abs(f8) < springForce3.velocityThreshold && Math.abs(fMin - ((float) springForce3.finalPosition)) < springForce3.valueThreshold) {
                                    animatedValue.value = (float) animatedValue.spring.finalPosition;
                                    animatedValue.velocity = 0.0f;
                                    z = true;
                                } else {
                                    z = false;
                                }
                            }
                            // Clamped again on every path, including the end-request snap, before
                            // the value is applied.
                            animatedValue.value = Math.min(animatedValue.value, animatedValue.maxValue);
                            animatedValue.value = Math.max(animatedValue.value, animatedValue.minValue);
                            animatedValue.applyValue(animatedValue.value);
                            // When finished, the value is taken off the scheduler. Its slot is set
                            // to null instead of being removed, because the outer loop indexes the
                            // same list and a removal would shift later entries. listDirty asks
                            // for compaction after the loop.
                            if (z) {
                                ArrayList arrayList3 = animatedValue.endListeners;
                                animatedValue.running = false;
                                AnimationScheduler animationSchedulerB = AnimatedValue.getScheduler();
                                animationSchedulerB.delayedStartTimes.remove(animatedValue);
                                ArrayList arrayList4 = animationSchedulerB.callbacks;
                                int iIndexOf = arrayList4.indexOf(animatedValue);
                                if (iIndexOf >= 0) {
                                    arrayList4.set(iIndexOf, null);
                                    animationSchedulerB.listDirty = true;
                                }
                                // Resetting lastFrameTime and startValueSet makes a later restart
                                // begin again as a first frame.
                                animatedValue.lastFrameTime = 0L;
                                animatedValue.startValueSet = false;
                                for (int i5 = 0; i5 < arrayList3.size(); i5++) {
                                    if (arrayList3.get(i5) != null) {
                                        TransitionItem transitionItem = (TransitionItem) arrayList3.get(i5);
                                        float f9 = animatedValue.value;
                                        TransitionHolder transitionHolder = transitionItem.holder;
                                        TransitionEndAction transitionEndAction = TransitionDefaults.endNotification;
                                        TransitionSet transitionSet = transitionHolder.transitionSet;
                                        // A finishing value below 1 takes the reset path:
                                        // currentPlayTime becomes the long read from the set at
                                        // the start of this branch, onReset runs if present and
                                        // the set's w list is cleared. A value of 1 or more takes
                                        // the other branch; both branches use the shared end
                                        // action.
                                        if (f9 < 1.0f) {
                                            long j5 = transitionSet.z;
                                            Transition transitionQ = transitionSet.Q(0);
                                            Transition transition = transitionQ.u;
                                            transitionQ.u = null;
                                            transitionSet.G(-1L, transitionHolder.currentPlayTime);
                                            transitionSet.G(j5, -1L);
                                            transitionHolder.currentPlayTime = j5;
                                            Runnable runnable = transitionHolder.onReset;
                                            if (runnable != null) {
                                                runnable.run();
                                            }
                                            transitionSet.w.clear();
                                            if (transition != null) {
                                                transition.z(transition, transitionEndAction, true);
                                            }
                                        } else {
                                            transitionSet.z(transitionSet, transitionEndAction, false);
                                        }
                                    }
                                }
                                // Listener entries left null are dropped back to front, so no
                                // removal shifts an index still to be checked.
                                for (int size2 = arrayList3.size() - 1; size2 >= 0; size2--) {
                                    if (arrayList3.get(size2) == null) {
                                        arrayList3.remove(size2);
                                    }
                                }
                            }
                        }
                    }
                }
                // Compaction runs only after the loop, removing back to front so indices stay
                // valid. When no values remain on API 33 and later, the duration-scale listener is
                // unregistered and its handle cleared.
                if (animationScheduler.listDirty) {
                    for (int size = arrayList2.size() - 1; size >= 0; size--) {
                        if (arrayList2.get(size) == null) {
                            arrayList2.remove(size);
                        }
                    }
                    if (arrayList2.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        FrameHolder frameHolder = animationScheduler.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationListener) frameHolder.handle);
                        frameHolder.handle = null;
                    }
                    animationScheduler.listDirty = false;
                }
                // While any value is still registered, the frame task is posted to the
                // Choreographer so this branch runs again on the next frame; an empty list ends
                // the cycle.
                if (arrayList2.size() > 0) {
                    FrameHolder frameHolder2 = animationScheduler.frameScheduler;
                    RunnableDispatcher runnableDispatcher = animationScheduler.frameTask;
                    ((Choreographer) frameHolder2.handle).postFrameCallback(new FrameCallbackTask(runnableDispatcher, 0));
                }
                break;
            case 24:
                QueueProcessor.a(250L, (QueueProcessor) this.target);
                break;
            case 25:
                loadEmojiMetadata();
                break;
            case 26:
                // Runs the stored runnable at most once; it is cleared only after it returns, so
                // if it throws it stays set.
                androidx.activity.j_2 runnerHolder = (androidx.activity.j_2) this.target;
                Runnable runnable2 = runnerHolder.b;
                if (runnable2 != null) {
                    runnable2.run();
                    runnerHolder.b = null;
                }
                break;
            case 27:
                androidx.activity.m_2.a((androidx.activity.m_2) this.target);
                break;
            case 28:
                ((CameraDevice) this.target).close();
                break;
            default:
                CameraStateTask cameraStateTask = (CameraStateTask) this.target;
                // A cancelled task does nothing. Otherwise the camera's state must be one of the
                // two reopening states, or checkState throws. Which of the two calls on that state
                // follows depends on the camera's c() result, and both calls are passed true.
                if (!cameraStateTask.cancelled) {
                    Preconditions.checkState(((z_2) cameraStateTask.camera).f.e == x_2.REOPENING || ((z_2) cameraStateTask.camera).f.e == x_2.REOPENING_QUIRK, null);
                    if (((z_2) cameraStateTask.camera).c()) {
                        ((z_2) cameraStateTask.camera).f.J(true);
                    } else {
                        ((z_2) cameraStateTask.camera).f.K(true);
                    }
                }
                break;
        }
    }
}

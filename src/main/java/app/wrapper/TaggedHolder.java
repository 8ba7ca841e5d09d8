/*
 * Holds one payload object chosen at construction and a kind number that tells the methods how to
 * read it; each interface method casts payload to the type its caller set up, so calling a method
 * on a holder of another kind throws ClassCastException. The singleton from getInstance carries a
 * CameraSizeComparator, which selectCamera's sibling methods chooseOptimalSize and
 * chooseDefaultPreviewSize use to sort Camera sizes. Other kinds build request headers, wire a
 * completer into a future via j and then complete it in onSuccess or onFailure, forward OkHttp
 * callbacks to an HttpRequest's callbacks, drive a ContentInfo builder, delay submenu actions,
 * track pointer state between events, or build barcode scanner options. The kind and payload
 * fields are public and unguarded, and getInstance is the only place that synchronizes.
 */
package app.wrapper;

import holders.CameraSelection;
import holders.PointerEventResult;

import inject.ValueHolder;
import inject.ValueProvider;

import futures.ListFuture;

import supply.ObjectSupplier;

import command.ViewCommand;

import reflect.ReflectUtil;

import video.VideoFrame;

import app.facecapture.BoundsFormatter;

import app.splash.ObjectHolder;

import app.ui.misc.MultiRoleHandler;

import register.RegisterCallback;

import seek.SeekUtil;

import recording.RecordCallback;

import tasks.PendingAction;

import client.CallbackClient;

import http.FailureCallback;
import http.HttpError;
import http.HttpRequest;
import http.SuccessCallback;

import scanner.BarcodeModels;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Region;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SizeF;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.EditText;

import androidx.appcompat.view.menu.g_2;
import androidx.appcompat.view.menu.n_2;
import androidx.appcompat.view.menu.p_2;
import androidx.appcompat.widget.E0_2;
import androidx.camera.camera2.internal.J0_2;
import androidx.camera.camera2.internal.z0_2;
import androidx.camera.core.impl.g0_2;
import androidx.collection.w_2;
import androidx.concurrent.futures.k_2;
import androidx.concurrent.futures.m_2;
import androidx.core.view.H_2;
import androidx.core.view.d_2;
import androidx.core.view.h_2;
import androidx.lifecycle.Q_2;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.viewpager2.widget.ViewPager2;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.google.android.gms.internal.mlkit_vision_barcode.zzra;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzws;
import com.google.common.collect.P0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Several unrelated interfaces are implemented here, and only the ones that match the payload's
 * type may be called on a given instance.
 */
public class TaggedHolder implements m_2, ViewCommand, Callback, ObjectSupplier, zzwo, E0_2, futures.ResultCallback, androidx.core.view.e_2, ValueProvider {
    /**
     * Lazily created by getInstance; its payload is a CameraSizeComparator and its kind is 0.
     */
    public static TaggedHolder instance;

    /**
     * Selects the branch in j, onFailure and onSuccess: kind 5 means a FutureChain in j, and kind
     * 17 means a J0_2 session in the failure and success callbacks; any other kind takes the
     * default branch there.
     */
    public int kind;

    /**
     * Its type depends on the constructor used, and every accessor casts it without checking.
     */
    public Object payload;

    /**
     * Leaves payload null so the caller can assign it afterwards, as getInstance does.
     */
    public TaggedHolder(int kind, boolean ignored) {
        this.kind = kind;
    }

    /**
     * Kinds 9, 10, 20, 21, 22 and 27 get their own empty container, and any other kind, such as 4
     * from the header constructor, gets a P0_2, which addHeader depends on.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                this.payload = new Q_2(14);
                return;
            case 10:
                this.payload = new CopyOnWriteArrayList();
                return;
            case 20:
                this.payload = new androidx.compose.runtime.collection.e_2(new ReflectUtil[16], 0);
                return;
            case 21:
                this.payload = new w_2(null);
                return;
            case 22:
                this.payload = new Region();
                return;
            case 27:
                this.payload = new SparseArray();
                return;
            default:
                this.payload = new P0_2();
                return;
        }
    }

    /**
     * Stores the given payload as is, so the caller must pick a kind that matches its type.
     */
    public TaggedHolder(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Kind 25 wraps the flag in an AtomicBoolean so it can be read and changed across threads.
     */
    public TaggedHolder(boolean z) {
        this.kind = 25;
        this.payload = new AtomicBoolean(z);
    }

    /**
     * On API 30 and above the view is kept in an H_2 with its c field set; below that a
     * MultiRoleHandler wraps the view instead.
     */
    public TaggedHolder(View view) {
        this.kind = 24;
        if (Build.VERSION.SDK_INT >= 30) {
            H_2 h_2 = new H_2(view, 16);
            h_2.c = view;
            this.payload = h_2;
            return;
        }
        this.payload = new MultiRoleHandler(view, 16);
    }

    /**
     * Builds the same kind 24 H_2 as the View constructor, but with no view and the controller
     * stored in its d field.
     */
    public TaggedHolder(WindowInsetsController windowInsetsController) {
        this.kind = 24;
        H_2 h_2 = new H_2((View) null, 16);
        h_2.d = windowInsetsController;
        this.payload = h_2;
    }

    /**
     * Delegates to the kind-based constructor with 4 so payload is a P0_2, then adds User-Agent
     * and CSeq and, only when a session id is given, a Session header.
     */
    public TaggedHolder(String userAgent, String sessionId, int cseq) {
        this(4);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(cseq));
        if (sessionId != null) {
            addHeader("Session", sessionId);
        }
    }

    public TaggedHolder(EditText editText) {
        this.kind = 14;
        this.payload = new VideoFrame(editText);
    }

    /**
     * Kind 23; payload is a ContentInfo.Builder, which a, b, build and setExtras all cast to.
     */
    public TaggedHolder(ClipData clipData, int source) {
        this.kind = 23;
        this.payload = app.splash.ContentInfoHelper.newBuilder(clipData, source);
    }

    /**
     * Only a Handler on the main looper is stored; the service, notification id and interval are
     * not kept.
     */
    public TaggedHolder(DownloadService service, int foregroundNotificationId, long updateInterval) {
        this.kind = 3;
        this.payload = new Handler(Looper.getMainLooper());
    }

    /**
     * Picks the camera id for the given facing (0 = back) and records diagnostic details.
     * With more than two cameras the id may be replaced by the first entry of the sorted sensor list.
     */
    public static CameraSelection selectCamera(Context context, int facing, int cameraCount) {
        CameraSelection selection = new CameraSelection(4, false);
        HashMap details = new HashMap();
        selection.details = details;
        details.put("cameraNumbers", String.valueOf(cameraCount));
        details.put("cameraFacing", facing == 0 ? "back" : "front");
        int selectedId;
        if (facing == 0) {
            // Legacy Camera facing 0 is the back camera, so the initial pick is the first
            // back-facing index, or -1 when none is found or the query throws.
            selectedId = findBackCameraId();
        } else {
            selectedId = findFrontCameraId();
        }
        details.put("selectCameraId", String.valueOf(selectedId));
        HashMap cameraIds = new HashMap();
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            cameraIds.put("cameraCnt", String.valueOf(numberOfCameras));
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == 0) {
                    cameraIds.put("backCamera_" + i, String.valueOf(i));
                } else {
                    cameraIds.put("frontCamera_" + i, String.valueOf(i));
                }
            }
        } catch (Throwable ignored) {
        }
        details.putAll(cameraIds);
        selection.cameraId = selectedId;
        // The camera2 refinement runs only when the caller reports more than two cameras.
        if (cameraCount > 2) {
            try {
                CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
                String[] cameraIdList = cameraManager.getCameraIdList();
                ArrayList sensors = new ArrayList();
                for (String id : cameraIdList) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                    // Camera2 LENS_FACING uses 1 for back and 0 for front, the reverse of the
                    // facing argument, hence the swapped comparison; a non-numeric id makes
                    // parseInt throw, which the catch below logs.
                    if (characteristics.get(CameraCharacteristics.LENS_FACING).intValue() == (facing == 0 ? 1 : 0)) {
                        SizeF sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                        int parsedId = Integer.parseInt(id);
                        CameraSensorInfo sensorInfo = new CameraSensorInfo();
                        sensorInfo.cameraId = parsedId;
                        sensorInfo.sensorSize = sensorSize;
                        sensors.add(sensorInfo);
                    }
                }
                // Sorted by CameraSensorInfo's own ordering, so sensors.get(0) is whatever that
                // ordering puts first; an empty list makes get(0) throw, and the catch logs it,
                // leaving the legacy id.
                Collections.sort(sensors);
                for (int i = 0; i < sensors.size(); i++) {
                    ((HashMap) selection.details).put("sensorItem" + i, ((CameraSensorInfo) sensors.get(i)).toString());
                }
                // An id at or beyond cameraCount is rejected and the legacy pick stays; for
                // example, with cameraCount 4 and a first sensor id of 2, cameraId becomes 2.
                if (((CameraSensorInfo) sensors.get(0)).cameraId >= cameraCount) {
                    ((HashMap) selection.details).put("cameraID >= cameraNumber, adjust:", String.valueOf(selectedId));
                } else {
                    int adjustedId = selection.cameraId = ((CameraSensorInfo) sensors.get(0)).cameraId;
                    ((HashMap) selection.details).put("cameraID < cameraNumber, adjust:", String.valueOf(adjustedId));
                }
            } catch (Exception e) {
                BioLog.e(e);
            }
        }
        return selection;
    }

    /**
     * Returns the first legacy camera index with facing 0, or -1 when there is none or the Camera
     * API throws.
     */
    public static int findBackCameraId() {
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == 0) {
                    return i;
                }
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * Same scan as findBackCameraId, but matching facing 1; -1 means no match or a failed query.
     */
    public static int findFrontCameraId() {
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == 1) {
                    return i;
                }
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * The method is already synchronized on the class, so the inner block takes the same lock
     * again; the catch only rethrows.
     */
    public static synchronized TaggedHolder getInstance() {
        TaggedHolder taggedHolder;
        synchronized (TaggedHolder.class) {
            try {
                if (instance == null) {
                    TaggedHolder taggedHolder2 = new TaggedHolder(0, false);
                    taggedHolder2.payload = new CameraSizeComparator(0);
                    instance = taggedHolder2;
                }
                taggedHolder = instance;
            } catch (Throwable th) {
                throw th;
            }
        }
        return taggedHolder;
    }

    /**
     * Passes the link Uri to the kind 23 ContentInfo.Builder through d_2.t.
     */
    @Override // androidx.core.view.e_2
    public void a(Uri uri) {
        d_2.t((ContentInfo.Builder) this.payload, uri);
    }

    /**
     * Sets flags on the same builder that build later turns into the result.
     */
    @Override
    public void b(int flags) {
        app.splash.ContentInfoHelper.setFlags((ContentInfo.Builder) this.payload, flags);
    }

    /**
     * Builds the ContentInfo and wraps it in an ObjectHolder, then an h_2; later calls to a, b or
     * setExtras do not change what was already built.
     */
    @Override
    public h_2 build() {
        return new h_2(new ObjectHolder(((ContentInfo.Builder) this.payload).build()));
    }

    /**
     * Clears every pending callback on popup.f, then finds the entry whose b is this menu; if it
     * is found, a PendingAction carrying the following entry (null when the menu is last) is
     * posted 200 ms later with the menu as its token.
     */
    @Override // androidx.appcompat.widget.E0_2
    public void c(n_2 menu, p_2 item) {
        androidx.appcompat.view.menu.h_2 popup = (androidx.appcompat.view.menu.h_2) this.payload;
        g_2 nextInfo = null;
        popup.f.removeCallbacksAndMessages(null);
        int size = popup.h.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((g_2) popup.h.get(index)).b) {
                break;
            } else {
                index++;
            }
        }
        if (index != -1) {
            int nextIndex = index + 1;
            if (nextIndex < popup.h.size()) {
                nextInfo = (g_2) popup.h.get(nextIndex);
            }
            popup.f.postAtTime(new PendingAction(this, nextInfo, item, menu, 2), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    /**
     * Names are trimmed and passed through HeaderNames.standardize, and values are trimmed, before
     * they go into the P0_2.
     */
    public void addHeader(String name, String value) {
        ((P0_2) this.payload).g(app.dispatch.HeaderNames.standardize(name.trim()), value.trim());
    }

    /**
     * Each line is split at the first colon plus one optional space, so "CSeq: 3" becomes name
     * "CSeq" and value "3"; lines with no colon are skipped.
     */
    public void addHeaders(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            String header = list.get(i);
            String defaultValue = SeekUtil.DEFAULT_VALUE;
            String[] split = header.split(":\\s?", 2);
            if (split.length == 2) {
                addHeader(split[0], split[1]);
            }
        }
    }

    /**
     * Builds a new CallbackClient on every call from the Context stored in the ValueHolder
     * payload.
     */
    @Override
    public Object get() {
        Context context = (Context) ((ValueHolder) this.payload).value;
        return new CallbackClient(context, new RecordCallback(), new RegisterCallback(13));
    }

    /**
     * Keeps sizes whose width and height both lie in [minSize, maxSize]; if none pass, the last
     * element of the sorted full list is returned, which throws on an empty list.
     */
    public Camera.Size chooseOptimalSize(List<Camera.Size> list, float targetRatio, int minSize, int maxSize) {
        if (list == null) {
            return null;
        }
        Collections.sort(list, (CameraSizeComparator) this.payload);
        ArrayList arrayList = new ArrayList();
        for (Camera.Size candidate : list) {
            if (candidate.width <= maxSize && candidate.height <= maxSize && candidate.width >= minSize && candidate.height >= minSize) {
                arrayList.add(candidate);
            }
        }
        if (arrayList.isEmpty()) {
            return list.get(list.size() - 1);
        }
        // Scans the filtered list from its end and takes the first size whose ratio, in either
        // orientation, is within 0.2 of the target; with a target of 1.333, 1920x1080 gives
        // min(0.444, 0.771) and is rejected, while 1280x960 gives 0 and is chosen.
        for (int index = arrayList.size() - 1; index >= 0; index--) {
            Camera.Size candidate2 = (Camera.Size) arrayList.get(index);
            if (Math.min(Math.abs((((float) candidate2.width) / ((float) candidate2.height)) - targetRatio), Math.abs((((float) candidate2.height) / ((float) candidate2.width)) - targetRatio)) <= 0.2f) {
                return candidate2;
            }
        }
        // No size matched the ratio, so the choice is left to BoundsFormatter.getFromEnd over the
        // filtered list.
        return (Camera.Size) BoundsFormatter.getFromEnd(1, arrayList);
    }

    /**
     * Attaches the completer to the payload future, and checkState rejects a second attach; the
     * returned string only labels the future for debugging.
     */
    @Override // androidx.concurrent.futures.m_2
    public Object j(k_2 completer) {
        switch (this.kind) {
            case 5:
                futures.FutureChain futureChain = (futures.FutureChain) this.payload;
                checks.StateChecks.checkState(futureChain.completer == null, "The result can only set once!");
                futureChain.completer = completer;
                return "FutureChain[" + futureChain + "]";
            default:
                ListFuture listFuture = (ListFuture) this.payload;
                checks.StateChecks.checkState(listFuture.completer == null, "The result can only set once!");
                listFuture.completer = completer;
                return "ListFuture[" + this + "]";
        }
    }

    /**
     * Returns the first size in comparator order that is at least 640x480 and logs it; if none
     * qualifies, the last sorted size is returned, and a null or empty list gives null.
     */
    public Camera.Size chooseDefaultPreviewSize(List<Camera.Size> list) {
        Camera.Size size = null;
        if (list == null || list.isEmpty()) {
            return null;
        }
        Collections.sort(list, (CameraSizeComparator) this.payload);
        Iterator<Camera.Size> it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                Camera.Size next = it.next();
                if (next.width >= 640 && next.height >= 480) {
                    BioLog.i("PreviewSize:w = " + next.width + "h = " + next.height);
                    size = next;
                    break;
                }
            } else {
                break;
            }
        }
        return (size != null || list.size() < 1) ? size : (Camera.Size) list.get(list.size() - 1);
    }

    /**
     * The target index comes from the given view, but the page is moved on the provider's own
     * pager d, and only when user input is enabled; true is returned either way.
     */
    @Override
    public boolean movePageBackward(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        androidx.viewpager2.widget.m_2 accessibilityProvider = (androidx.viewpager2.widget.m_2) this.payload;
        int currentItem = viewPager2.getCurrentItem() - 1;
        ViewPager2 targetPager = accessibilityProvider.d;
        if (targetPager.isUserInputEnabled()) {
            targetPager.setCurrentItem(currentItem, true);
        }
        return true;
    }

    /**
     * Cancels only the PendingAction that c posted with this menu as its token.
     */
    @Override // androidx.appcompat.widget.E0_2
    public void n(n_2 menu, MenuItem menuItem) {
        ((androidx.appcompat.view.menu.h_2) this.payload).f.removeCallbacksAndMessages(menu);
    }

    /**
     * For each pointer in the frame, the previous time, position and flag come from the state
     * stored under its id; a pointer with no stored state uses its current time and position and
     * false.
     */
    public PointerEventResult processPointerEvent(VideoFrame videoFrame, androidx.compose.ui.input.pointer.z_2 positionCalculator) {
        w_2 previousStates = (w_2) this.payload;
        List<androidx.compose.ui.input.pointer.p_2> list = (List) videoFrame.items;
        w_2 changes = new w_2(list.size());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            androidx.compose.ui.input.pointer.p_2 data = (androidx.compose.ui.input.pointer.p_2) list.get(i);
            long id = data.a;
            androidx.compose.ui.input.pointer.o_2 previous = (androidx.compose.ui.input.pointer.o_2) previousStates.b(id);
            if (previous == null) {
                long previousTime = data.b;
                long previousPosition = data.d;
                changes.e(data.a, new androidx.compose.ui.input.pointer.n_2(data.a, data.b, data.d, data.e, data.f, previousTime, previousPosition, false, data.g, data.i, data.j, data.k));
                // The state is stored again only while data.e is true, and is removed otherwise,
                // so the map keeps just the ids whose last event had e set.
                if (data.e) {
                    previousStates.e(id, new androidx.compose.ui.input.pointer.o_2(data.b, data.c_2, data.e));
                } else {
                    previousStates.f(id);
                }
            } else {
                // The stored position goes through screenToLocal so the previous position is in
                // the same local space as the current one.
                changes.e(data.a, new androidx.compose.ui.input.pointer.n_2(data.a, data.b, data.d, data.e, data.f, previous.a, positionCalculator.screenToLocal_MK_Hz9U(previous.b), previous.c, data.g, data.i, data.j, data.k));
                if (data.e) {
                    previousStates.e(id, new androidx.compose.ui.input.pointer.o_2(data.b, data.c_2, data.e));
                } else {
                    previousStates.f(id);
                }
            }
        }
        return new PointerEventResult(changes, videoFrame);
    }

    /**
     * Kind 17 releases each g0_2 in session.k under the session lock and then clears k, so a
     * repeated failure skips that step; it then calls u.t() and removes the session from its z0_2
     * repository.
     */
    @Override
    public void onFailure(Throwable th) {
        switch (this.kind) {
            case 17:
                J0_2 session = (J0_2) this.payload;
                synchronized (session.a) {
                    try {
                        List<g0_2> list = session.k;
                        if (list != null) {
                            for (g0_2 surface : list) {
                                surface.b();
                            }
                            session.k = null;
                        }
                    } catch (Throwable th2) {
                        throw th2;
                    }
                }
                session.u.t();
                z0_2 repository = session.b;
                repository.h(session);
                synchronized (repository.b) {
                    ((LinkedHashSet) repository.e).remove(session);
                }
                return;
            default:
                k_2 completer = (k_2) this.payload;
                // Only a TimeoutException fails the completer; any other error completes it with
                // an empty list.
                if (th instanceof TimeoutException) {
                    completer.b(th);
                    return;
                } else {
                    completer.a(Collections.EMPTY_LIST);
                    return;
                }
        }
    }

    /**
     * Network failures reach the request's FailureCallback, if one is set, as the raw IOException.
     */
    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException iOException) {
        FailureCallback failureCallback = (FailureCallback) ((HttpRequest) this.payload).failureCallback;
        if (failureCallback != null) {
            failureCallback.onError(iOException);
        }
    }

    /**
     * A response that is unsuccessful or has no body is closed when it has a body and is reported
     * as an HttpError with its status code and message.
     */
    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        HttpRequest request = (HttpRequest) this.payload;
        if (!response.isSuccessful() || response.body() == null) {
            if (response.body() != null) {
                response.close();
            }
            FailureCallback failureCallback = (FailureCallback) request.failureCallback;
            if (failureCallback != null) {
                failureCallback.onError(new HttpError(response.code(), response.message()));
                return;
            }
            return;
        }
        SuccessCallback successCallback = (SuccessCallback) request.successCallback;
        if (successCallback != null) {
            // Gson parses the whole body string into request.resultType; body().string() reads the
            // body fully and closes it, while the else branch closes the unread response.
            com.google.gson.h_2 gson = new com.google.gson.h_2();
            successCallback.onResult(gson.b(request.resultType, response.body().string()));
        } else {
            response.close();
        }
    }

    /**
     * Kind 17 ignores the Void result; other kinds copy the list into a new ArrayList before
     * completing, and getClass() throws NullPointerException on a null result.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 17:
                Void result = (Void) obj;
                return;
            default:
                List list = (List) obj;
                list.getClass();
                ArrayList arrayList = new ArrayList(list);
                ((k_2) this.payload).a(arrayList);
                return;
        }
    }

    /**
     * commit() writes both keys in one synchronous edit, and its boolean result is not checked.
     */
    public void saveAppConfig(String appId, String logUrl) {
        SharedPreferences.Editor edit = ((SharedPreferences) this.payload).edit();
        edit.putString("app_id", appId);
        edit.putString("log_url", logUrl);
        edit.commit();
    }

    /**
     * Adds the Bundle extras to the same ContentInfo.Builder through d_2.u.
     */
    @Override
    public void setExtras(Bundle bundle) {
        d_2.u((ContentInfo.Builder) this.payload, bundle);
    }

    /**
     * BarcodeModels.useThickModel() picks the thick or thin model type, and the zzrb options in
     * payload are wrapped through zzrs before zzws.zzf builds the result.
     */
    @Override
    public zzwe zza() {
        zzrd options = new zzrd();
        zzra modelType = BarcodeModels.useThickModel() ? zzra.TYPE_THICK : zzra.TYPE_THIN;
        zzrb barcodeOptions = (zzrb) this.payload;
        options.zze(modelType);
        zzrs builder = new zzrs();
        builder.zzb(barcodeOptions);
        options.zzh(builder.zzc());
        return zzws.zzf(options);
    }
}

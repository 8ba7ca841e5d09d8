package com.zalrivik.flutter_bet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.browser.customtabs.CustomTabsService;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.alipay.alipaysecuritysdk.scp.gateway.ScpGatewayServer;
import com.alipay.mobile.security.bio.gateway.BioGatewayServer;
import com.google.android.finsky.externalreferrer.GetInstallReferrerService;
import com.ixrerex.backend.BackendServer;
import com.ixrerex.backend.CdnServer;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import ixrerex.core.ShadowFileOs;
import ixrerex.core.ShadowPdfRenderer;
import ixrerex.digitalidentity.DigitalIdentityBrowserScanPartTest;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import nls.gateway.NlsGateway;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * The program's start (see README): MainApplication and MainActivity under Robolectric, the Dart side played
 * from -Dcall="channel method [json]" or from -Dcalls=FILE (one such line each); each reply is printed.
 * A JSON string "bytes:TEXT" is sent as the bytes of TEXT. Start plays the host: it starts the stand-in servers,
 * opens the activities the app starts (printing their screens) and hands their results back; the lines
 * "tap ID_NAME" (or "tap TEXT") and "back" click a view of the top activity or its dialogs or press back there.
 * It plays the phone too: a back and a front camera, an NFC reader, a browser with Custom Tabs, native graphics, the PDF
 * engine stand-in of the tests, the document picker ("pick FILE", "pick") and a followed link ("open URL").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowPdfRenderer.class, ShadowFileOs.class, Start.PhoneDup.class})
public class Start {
    /** The authority of the system picker's documents (PickedFiles). */
    private static final String PICKED = "com.android.providers.picked";

    private record Opened(ActivityController<? extends Activity> controller, Intent intent, int requestCode) { }

    private final List<Opened> stack = new ArrayList<>();
    private final List<String> pending = new CopyOnWriteArrayList<>();
    /** The document picker the app started and the activity waiting for its answer, until a "pick" line answers. */
    private ShadowActivity.IntentForResult picker;
    private Activity pickerOwner;

    @Test
    public void run() throws Exception {
        List<String> lines = new ArrayList<>();
        if (System.getProperty("call") != null) lines.add(System.getProperty("call"));
        if (System.getProperty("calls") != null) lines.addAll(Files.readAllLines(Path.of(System.getProperty("calls"))));
        servers();
        playStore();
        hardware();
        browser();
        Robolectric.setupContentProvider(PickedFiles.class, PICKED);
        stack.add(new Opened(Robolectric.buildActivity(MainActivity.class).setup(), null, -1));
        FlutterEngine engine = ((MainActivity) top()).getFlutterEngine();
        for (String line : lines) {
            String[] parts = line.trim().split("\\s+", 3);
            String rest = line.trim().substring(parts[0].length()).trim();
            View view = parts[0].equals("tap") ? find(rest) : null;
            boolean done = true;
            if (view != null) view.performClick();
            else if (line.trim().equals("back")) top().onBackPressed();
            else if (parts[0].equals("pick") && picker != null) pick(rest);
            else if (parts[0].equals("open") && parts.length == 2) open(rest);
            else if (parts.length < 2 || parts[0].equals("tap") || parts[0].equals("pick")) { System.out.println("(nothing to do: " + line + ")"); continue; }
            else { send(engine, parts); done = false; }
            if (settle() || done) System.out.println(screen(top()));
        }
        long end = System.currentTimeMillis() + 15000;
        while (!pending.isEmpty() && System.currentTimeMillis() < end) step();
        for (String call : pending) System.out.println(call + " -> (no reply)");
    }

    /** The stand-in servers of stubs/ on 127.0.0.1, for each setting that names no server yet. */
    private static void servers() throws Exception {
        if (System.getProperty("ixrerex.baseUrl") == null) {
            BackendServer backend = new BackendServer();
            String settings = System.getProperty("ixrerex.settings");
            if (settings != null) backend.setWorkflowSettings(new JSONObject(Files.readString(Path.of(settings))));
            if (System.getProperty("ixrerex.token") != null) backend.acceptCustomerToken(System.getProperty("ixrerex.token"));
            if (System.getProperty("ixrerex.documents") != null) {
                JSONObject documents = new JSONObject(Files.readString(Path.of(System.getProperty("ixrerex.documents"))));
                for (java.util.Iterator<String> c = documents.keys(); c.hasNext(); ) {
                    String country = c.next();
                    JSONObject types = documents.getJSONObject(country);
                    for (java.util.Iterator<String> t = types.keys(); t.hasNext(); ) { String type = t.next(); backend.setDocumentData(country, type, types.getJSONObject(type)); }
                }
            }
            if (System.getProperty("ixrerex.identities") != null) {
                for (String filed : System.getProperty("ixrerex.identities").split(",")) backend.fileIdentity(filed.split(":")[0].trim(), filed.split(":")[1].trim());
            }
            System.setProperty("ixrerex.baseUrl", backend.baseUrl());
        }
        if (System.getProperty("ixrerex.cdnUrl") == null) {
            CdnServer cdn = new CdnServer(Files.createTempDirectory("cdn").toFile());
            trust(cdn.certificate());
            System.setProperty("ixrerex.cdnUrl", cdn.baseUrl());
        }
        if (System.getProperty("scp.gateway.url") == null) System.setProperty("scp.gateway.url", new ScpGatewayServer().url());
        if (System.getProperty("bio.upload.url") == null) System.setProperty("bio.upload.url", new BioGatewayServer().url());
        if (System.getProperty("nls.gateway.url") == null) {
            NlsGateway nls = new NlsGateway();
            nls.start();
            while (nls.getPort() <= 0) Thread.sleep(10);
            System.setProperty("nls.gateway.url", nls.url());
        }
    }

    /** The device's trust store holds the CDN's certificate beside the usual ones, as an installed CA would. */
    private static void trust(X509Certificate certificate) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) { store.load(in, "changeit".toCharArray()); }
        store.setCertificateEntry("cdn", certificate);
        File file = File.createTempFile("trust", ".p12");
        try (FileOutputStream out = new FileOutputStream(file)) { store.store(out, "changeit".toCharArray()); }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /**
     * The phone's hardware: Robolectric's camera service with a back camera (id 0) and a front one (id 1), sensors turned
     * as on most phones, and an NFC reader, switched on (no chip comes near it).
     */
    private static void hardware() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        int[][] cameras = {{CameraCharacteristics.LENS_FACING_BACK, 90}, {CameraCharacteristics.LENS_FACING_FRONT, 270}};
        for (int i = 0; i < cameras.length; i++) {
            CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(camera).set(CameraCharacteristics.LENS_FACING, cameras[i][0]);
            shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, cameras[i][1]);
            shadowOf(manager).addCamera(String.valueOf(i), camera);
        }
    }

    /** The system picker's answer: the file, as a document of its provider, or cancelled when no file is named. */
    private void pick(String file) {
        Intent picked = null;
        if (!file.isEmpty()) {
            String path = new File(file).getAbsolutePath();
            picked = new Intent().setData(new Uri.Builder().scheme("content").authority(PICKED).path(path).build()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        shadowOf(pickerOwner).receiveResult(picker.intent, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
        picker = null;
    }

    /**
     * A followed link, as Android hands it over: the VIEW intent resolved by the package manager starts its activity, or,
     * where the activity is open and its launch mode keeps one (singleTask or singleInstance, singleTop when on top),
     * closes the activities above it and gives that one the intent (onNewIntent).
     */
    private void open(String url) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        if (found == null || !found.activityInfo.exported) {
            System.out.println("(no activity for " + view + ")");
            return;
        }
        ActivityInfo info = found.activityInfo;
        view.setComponent(new ComponentName(info.packageName, info.name));
        int open = stack.size() - 1;
        while (open >= 0 && !stack.get(open).controller().get().getClass().getName().equals(info.name)) open--;
        boolean kept = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && open == stack.size() - 1;
        if (open < 0 || !kept) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            stack.add(new Opened(Robolectric.buildActivity(type, view).setup(), view, -1));
            System.out.println("(" + type.getSimpleName() + " opened)");
            return;
        }
        for (int i = stack.size() - 1; i > open; i--) stack.get(i).controller().get().finish();
        while (stack.size() > open + 1) step();
        stack.get(open).controller().newIntent(view);
    }

    /** The host's Play Store: com.android.vending with its referrer service, whose binding gives the stand-in's binder. */
    static void playStore() {
        ComponentName service = new ComponentName("com.android.vending", GetInstallReferrerService.class.getName());
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 80837300;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(service, Robolectric.setupService(GetInstallReferrerService.class).onBind(null));
    }

    /** A browser with Custom Tabs (com.android.chrome): it opens web links and its Custom Tabs service binds to the given one. */
    public static DigitalIdentityBrowserScanPartTest.Browser browser() {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo chrome = new ResolveInfo();
        chrome.activityInfo = new ActivityInfo();
        chrome.activityInfo.packageName = "com.android.chrome";
        chrome.activityInfo.name = "Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), chrome);
        ComponentName service = new ComponentName("com.android.chrome", "CustomTabs");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));
        DigitalIdentityBrowserScanPartTest.Browser browser = new DigitalIdentityBrowserScanPartTest.Browser();
        shadowOf(app).setComponentNameAndServiceForBindService(service, browser.onBind(new Intent()));
        return browser;
    }

    private void send(FlutterEngine engine, String[] parts) throws Exception {
        Object args = parts.length < 3 ? null : toJava(parts[2].trim().startsWith("[") ? new JSONArray(parts[2]) : new JSONObject(parts[2]));
        String call = parts[0] + " " + parts[1];
        pending.add(call);
        engine.getDartExecutor().handleMessageFromDart(parts[0], StandardMessageCodec.encodeMethodCall(new MethodCall(parts[1], args)),
                envelope -> StandardMessageCodec.deliverEnvelope(envelope, new MethodChannel.Result() {
                    public void success(Object result) { answer(call, format(result)); }
                    public void error(String code, String message, Object details) { answer(call, "error " + code + ": " + message); }
                    public void notImplemented() { answer(call, "notImplemented"); }
                }));
    }

    private void answer(String call, String reply) {
        pending.remove(call);
        System.out.println(call + " -> " + reply);
    }

    private Activity top() {
        return stack.get(stack.size() - 1).controller().get();
    }

    /**
     * Runs the app until every call is answered with only MainActivity open, or the top screen has stayed the same
     * for 2 s (15 s at most); tells whether an activity was opened or closed meanwhile.
     */
    private boolean settle() throws Exception {
        int depth = stack.size();
        boolean changed = false;
        String shown = "";
        long end = System.currentTimeMillis() + 15000, since = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && !(pending.isEmpty() && stack.size() == 1) && System.currentTimeMillis() - since < 2000) {
            changed |= step() || stack.size() != depth;
            String now = screen(top());
            if (!now.equals(shown)) { shown = now; since = System.currentTimeMillis(); }
        }
        return changed;
    }

    /** Lets the main looper run 10 ms, then opens an activity the app started or hands a finished one's result back. */
    private boolean step() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(5);
        Activity top = top();
        ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        if (started != null) {
            ComponentName component = started.intent.getComponent() != null ? started.intent.getComponent() : started.intent.resolveActivity(top.getPackageManager());
            String action = String.valueOf(started.intent.getAction());
            if (component == null && List.of(Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK).contains(action)) {
                picker = started;
                pickerOwner = top;
                System.out.println("(document picker opened: pick FILE or pick)");
                return true;
            }
            if (component == null) {
                System.out.println("(no activity for " + started.intent + ")");
                return false;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            stack.add(new Opened(Robolectric.buildActivity(type, started.intent).setup(), started.intent, started.requestCode));
            System.out.println("(" + type.getSimpleName() + " opened)");
            return true;
        }
        if (!top.isFinishing() || stack.size() == 1) return false;
        Opened done = stack.remove(stack.size() - 1);
        done.controller().pause().stop().destroy();
        if (done.requestCode() >= 0) shadowOf(top()).receiveResult(done.intent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        System.out.println("(" + top.getClass().getSimpleName() + " finished)");
        return true;
    }

    /** The activity's name, the fragments shown, and the visible texts, then those of each open dialog; a view that can be tapped shows its id. */
    private static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) fragments(((FragmentActivity) activity).getSupportFragmentManager(), out);
        List<View> windows = windows(activity);
        for (View window : windows) {
            if (window != windows.get(0)) out.append("\n  dialog");
            texts(window, out);
        }
        return out.toString();
    }

    /** The activity's window and then its open dialogs (bottom sheets too), the last one on top. */
    private static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>(List.of(activity.getWindow().getDecorView()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing() && dialog.getWindow() != null) windows.add(dialog.getWindow().getDecorView());
        return windows;
    }

    /** The view shown on top with that id name or else the clickable view that shows that text (a row holding it too). */
    private View find(String name) {
        List<View> windows = windows(top());
        java.util.Collections.reverse(windows);
        for (View window : windows) {
            View found = find(window, name);
            if (found != null) return found;
        }
        for (View window : windows) {
            View found = showing(window, name);
            while (found != null && !found.isClickable()) found = found.getParent() instanceof View ? (View) found.getParent() : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The last shown text view with that text (drawn over the ones before it). */
    private static View showing(View view, String text) {
        if (!view.isShown()) return null;
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()) ? view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inner = showing(((ViewGroup) view).getChildAt(i), text);
            if (inner != null) found = inner;
        }
        return found;
    }

    private static void fragments(FragmentManager manager, StringBuilder out) {
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isVisible()) continue;
            out.append("\n  fragment ").append(fragment.getClass().getSimpleName());
            fragments(fragment.getChildFragmentManager(), out);
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        String id = view.isClickable() ? idName(view) : null;
        CharSequence text = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "(on)" : "(off)") : view instanceof TextView ? ((TextView) view).getText() : "";
        if (id != null || text.length() > 0) out.append("\n  ").append(id == null ? text : "[" + id + "]" + (text.length() > 0 ? " " + text : ""));
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    private static View find(View view, String name) {
        if (view.isShown() && name.equals(idName(view))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The system picker's documents: a picked file (its path is the document's), which the app opens and asks for its name and size. */
    public static final class PickedFiles extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            File file = new File(uri.getPath());
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[] {file.getName(), file.length()});
            return cursor;
        }

        @Override public String getType(Uri uri) { return java.net.URLConnection.guessContentTypeFromName(uri.getPath()); }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * A descriptor's dup as on a phone: a new descriptor of the same open file (read-only, as the picker's documents are),
     * whose close leaves the original open.
     * (Robolectric's dup of a descriptor that the content resolver hands on shares the original's file, and closes it.)
     */
    @Implements(ParcelFileDescriptor.class)
    public static class PhoneDup extends ShadowParcelFileDescriptor {
        @RealObject private ParcelFileDescriptor real;

        @Override @Implementation protected ParcelFileDescriptor dup() throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File("/dev/fd/" + real.getFd()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            java.util.Map<String, Object> map = new java.util.HashMap<>();
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) { String k = it.next(); map.put(k, toJava(o.get(k))); }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray a = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(toJava(a.get(i)));
            return list;
        }
        if (json instanceof String && ((String) json).startsWith("bytes:")) return ((String) json).substring(6).getBytes("UTF-8");
        return json == JSONObject.NULL ? null : json;
    }

    private static String format(Object reply) {
        return reply instanceof byte[] ? java.util.Arrays.toString((byte[]) reply) : String.valueOf(reply);
    }
}

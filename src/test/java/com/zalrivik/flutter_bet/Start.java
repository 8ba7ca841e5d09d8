package com.zalrivik.flutter_bet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * The program's start (see README): MainApplication and MainActivity under Robolectric, the Dart side played
 * from -Dcall="channel method [json]" or from -Dcalls=FILE (one such line each); each reply is printed.
 * A JSON string "bytes:TEXT" is sent as the bytes of TEXT. Start plays the host: it starts the stand-in servers,
 * opens the activities the app starts (printing their screens) and hands their results back; the lines
 * "tap ID_NAME" and "back" click a view of the top activity or press back there.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private record Opened(ActivityController<? extends Activity> controller, Intent intent, int requestCode) { }

    private final List<Opened> stack = new ArrayList<>();
    private final List<String> pending = new CopyOnWriteArrayList<>();

    @Test
    public void run() throws Exception {
        List<String> lines = new ArrayList<>();
        if (System.getProperty("call") != null) lines.add(System.getProperty("call"));
        if (System.getProperty("calls") != null) lines.addAll(Files.readAllLines(Path.of(System.getProperty("calls"))));
        servers();
        playStore();
        stack.add(new Opened(Robolectric.buildActivity(MainActivity.class).setup(), null, -1));
        FlutterEngine engine = ((MainActivity) top()).getFlutterEngine();
        for (String line : lines) {
            String[] parts = line.trim().split("\\s+", 3);
            View view = parts.length == 2 && parts[0].equals("tap") ? find(top().getWindow().getDecorView(), parts[1]) : null;
            if (view != null) view.performClick();
            else if (line.trim().equals("back")) top().onBackPressed();
            else if (parts.length < 2 || parts[0].equals("tap")) { System.out.println("(nothing to do: " + line + ")"); continue; }
            else send(engine, parts);
            if (settle() || view != null || parts.length == 1) System.out.println(screen(top()));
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

    /** The activity's name, the fragments shown, and the visible texts; a view that can be tapped shows its id. */
    private static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) fragments(((FragmentActivity) activity).getSupportFragmentManager(), out);
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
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

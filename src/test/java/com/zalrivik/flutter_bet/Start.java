package com.zalrivik.flutter_bet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import com.google.android.finsky.externalreferrer.GetInstallReferrerService;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.PluginHost;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start (see README): MainApplication and MainActivity under Robolectric, the Dart side played
 * from -Dcall="channel method [json]" or from -Dcalls=FILE (one such line each); each reply is printed.
 * A JSON string "bytes:TEXT" is sent as the bytes of TEXT.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        List<String> lines = new ArrayList<>();
        if (System.getProperty("call") != null) lines.add(System.getProperty("call"));
        if (System.getProperty("calls") != null) lines.addAll(Files.readAllLines(Path.of(System.getProperty("calls"))));
        playStore();
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
        for (String line : lines) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts.length < 2) continue;
            Object args = parts.length < 3 ? null : toJava(parts[2].trim().startsWith("[") ? new JSONArray(parts[2]) : new JSONObject(parts[2]));
            Object reply = PluginHost.call(engine, parts[0], parts[1], args, 15000);
            System.out.println(parts[0] + " " + parts[1] + " -> " + (reply == PluginHost.NO_REPLY ? "(no reply)" : format(reply)));
        }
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

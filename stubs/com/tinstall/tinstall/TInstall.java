// Stand-in for the TInstall attribution SDK (vendor SDK, not served). getInstall asks the host that the caller set
// for the install parameters of the app key (GET host?key=..&pkg=..) and hands its JSON answer, or
// {"error": message} when the host can't be reached, to the callback on the main thread. init posts the device
// fingerprint (the SDK's fingerprint.DeviceInfoUploader) to the host and keeps the answer as taid.
package com.tinstall.tinstall;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import fingerprint.DeviceInfoUploader;
import org.json.JSONObject;

public final class TInstall {
    private static String host;
    public static Application application;
    public static String appKey;
    public static boolean debug;
    public static volatile String taid;
    private static String packageName;

    /** The callback of the last getInstall, and its JSON answer once one came. */
    public static Callback c;
    public static String f;
    /** Retries made by this instance. */
    public int b;

    /** Counts one retry of the install request. */
    public void a() {
        b++;
    }

    public interface Callback {
        void installBack(JSONObject data);
    }

    public static void setHost(String h) { host = h; }

    public static void init(Application application, String key) {
        TInstall.application = application;
        appKey = key;
        packageName = application.getPackageName();
        DeviceInfoUploader uploader = new DeviceInfoUploader(application, answer -> taid = answer, host, new HashMap());
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                uploader.run();
            } catch (RuntimeException e) {
                Log.w("TInstall", "device info upload not started: " + e);
            }
        });
    }

    public static void getInstall(Activity activity, Callback callback) {
        c = callback;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject answer;
            try {
                String url = Uri.parse(host).buildUpon().appendQueryParameter("key", appKey)
                        .appendQueryParameter("pkg", packageName).build().toString();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    answer = new JSONObject(out.toString("UTF-8"));
                    f = answer.toString();
                }
            } catch (Exception e) {
                answer = new JSONObject();
                try { answer.put("error", String.valueOf(e.getMessage())); } catch (Exception ignored) { }
            }
            JSONObject result = answer;
            main.post(() -> callback.installBack(result));
        }).start();
    }
}

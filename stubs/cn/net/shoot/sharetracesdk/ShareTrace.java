// Stand-in for the ShareTrace SDK (vendor SDK, not served). getInstallTrace asks the trace server named by the setting
// sharetrace.url for the app's install (GET url?pkg=..) and hands its JSON answer to onInstall as AppData on the main
// thread; with no setting, or no answer, it reports the error that an uninitialised SDK gives.
package cn.net.shoot.sharetracesdk;

import android.app.ActivityThread;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.net.URL;
import org.json.JSONObject;

public final class ShareTrace {
    public static final int ERROR_NOT_INIT = -1;

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        String server = System.getProperty("sharetrace.url");
        if (server == null) {
            listener.onError(ERROR_NOT_INIT, "ShareTrace is not initialized");
            return;
        }
        String packageName = ActivityThread.currentApplication().getPackageName();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(Uri.parse(server).buildUpon().appendQueryParameter("pkg", packageName).build().toString()).openStream()) {
                AppData data = new AppData(new JSONObject(new String(in.readAllBytes(), "UTF-8")));
                main.post(() -> listener.onInstall(data));
            } catch (Exception e) {
                main.post(() -> listener.onError(ERROR_NOT_INIT, String.valueOf(e.getMessage())));
            }
        }).start();
    }
}

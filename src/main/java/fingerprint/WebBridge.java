/*
 * Receives strings from page JavaScript through methods exposed with JavascriptInterface and keeps
 * each one twice: in a static field that the uploader reads and in the application's private
 * preferences under its own key.
 */
package fingerprint;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.tinstall.tinstall.TInstall;

public final class WebBridge {
    /**
     * Static, so every bridge instance and the uploader share one value, and the latest call wins.
     */
    public static String print = "";
    public static String audioPrint = "";
    public static String fontPrint = "";
    public static String resolution = "";
    public static String lang = "";

    @JavascriptInterface
    public void getAudioPrint(String s) {
        audioPrint = s;
        // apply writes asynchronously, so the field changes at once while the stored copy may lag
        // behind.
        TInstall.application.getSharedPreferences("TInstall", Context.MODE_PRIVATE).edit().putString("audio", s).apply();
    }

    @JavascriptInterface
    public void getFontPrint(String s) {
        fontPrint = s;
        TInstall.application.getSharedPreferences("TInstall", Context.MODE_PRIVATE).edit().putString("font", s).apply();
    }

    @JavascriptInterface
    public void getLang(String s) {
        lang = s;
        TInstall.application.getSharedPreferences("TInstall", Context.MODE_PRIVATE).edit().putString("lang", s).apply();
    }

    @JavascriptInterface
    public void getPrint(String str) {
        print = str;
        TInstall.application.getSharedPreferences("TInstall", Context.MODE_PRIVATE).edit().putString("print", str).apply();
    }

    @JavascriptInterface
    public void getResolution(String s) {
        resolution = s;
        TInstall.application.getSharedPreferences("TInstall", Context.MODE_PRIVATE).edit().putString("resolution", s).apply();
    }
}

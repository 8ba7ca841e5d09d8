/*
 * Gathers device, screen, browser and network details and posts them as a form to a given URL. The
 * constructor only stores its inputs and run does all the work: it fills the caller's map in place
 * under fixed keys, then turns every entry into a form field. A device identifier is built by
 * joining build fields, hardware addresses and the secure Android ID in a fixed order, then
 * MD5-hashed into upper-case hex. Values held in the bridge's static fields are added only when
 * non-empty, so they must be set before run to be sent.
 */
package fingerprint;

import text.BuilderHelpers;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import app.util.Helpers;

import com.google.android.material.appbar.l;
import com.tinstall.tinstall.TInstall;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class DeviceInfoUploader implements Runnable {
    public final String url;
    /**
     * Caller-owned map that run mutates and then sends; every key and value must be a String
     * because each is cast when the form is built, and entries under the fixed keys are
     * overwritten.
     */
    public final HashMap params;
    public final ResultCallback callback;
    public final Context context;

    public DeviceInfoUploader(Context context, ResultCallback resultCallback, String str, HashMap hashMap) {
        this.context = context;
        this.params = hashMap;
        this.url = str;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        int heightPixels;
        String widthString;
        OkHttpClient okHttpClient = new OkHttpClient();
        // A throwaway WebView is created only to read the platform's default user-agent string,
        // then destroyed straight away.
        WebView webView = new WebView(TInstall.application);

        String userAgent = webView.getSettings().getUserAgentString();
        webView.destroy();
        String model = android.os.Build.MODEL;
        String osVersion = android.os.Build.VERSION.RELEASE;
        Context context = this.context;
        // An Activity's metrics come from its window's default display; any other context falls
        // back to its resource metrics.
        if (context instanceof Activity) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            heightPixels = displayMetrics.heightPixels;
            widthString = String.valueOf(displayMetrics.widthPixels);
        } else {
            DisplayMetrics displayMetrics2 = context.getResources().getDisplayMetrics();
            heightPixels = displayMetrics2.heightPixels;
            widthString = String.valueOf(displayMetrics2.widthPixels);
        }
        // The width string is parsed straight back, so it is the same integer as the width in
        // pixels.
        int widthPixels = Integer.parseInt(widthString);
        Context applicationContext = TInstall.application;
        StringBuilder idBuilder = new StringBuilder();
        // Each build field goes through the helper in a fixed order after the fixed prefix;
        // changing the set or the order changes the resulting hash for every device.
        StringBuilder stringBuilder = Helpers.newStringBuilder("35");
        BuilderHelpers.appendField(stringBuilder, Build.BOARD);
        BuilderHelpers.appendField(stringBuilder, Build.BRAND);
        BuilderHelpers.appendField(stringBuilder, Build.CPU_ABI);
        BuilderHelpers.appendField(stringBuilder, Build.DEVICE);
        BuilderHelpers.appendField(stringBuilder, Build.DISPLAY);
        BuilderHelpers.appendField(stringBuilder, Build.HOST);
        BuilderHelpers.appendField(stringBuilder, Build.ID);
        BuilderHelpers.appendField(stringBuilder, Build.MANUFACTURER);
        BuilderHelpers.appendField(stringBuilder, Build.MODEL);
        BuilderHelpers.appendField(stringBuilder, Build.PRODUCT);
        BuilderHelpers.appendField(stringBuilder, Build.TAGS);
        BuilderHelpers.appendField(stringBuilder, Build.TYPE);
        // Only the length of Build.USER modulo 10 is added, a single digit; a 13-character user
        // name adds 3.
        idBuilder.append(stringBuilder.append(Build.USER.length() % 10).toString());
        String macAddress;
        try {
            // A missing Wi-Fi service or any failure yields an empty string, so the identifier is
            // still built from the remaining parts.
            WifiManager wifiManager = (WifiManager) applicationContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (wifiManager != null) {
                macAddress = wifiManager.getConnectionInfo().getMacAddress();
            } else {
                macAddress = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            macAddress = "";
        }
        idBuilder.append(macAddress);
        String bluetoothAddress;
        try {
            // The call sits inside the try, so a device with no adapter or a denied read adds an
            // empty string instead of ending run.
            bluetoothAddress = BluetoothAdapter.getDefaultAdapter().getAddress();
        } catch (Exception e11) {
            e11.printStackTrace();
            bluetoothAddress = "";
        }
        // The order is build fields, MAC, Bluetooth address, then the secure Android ID;
        // reordering any part changes the hash.
        String source = idBuilder.append(bluetoothAddress)
                .append(Settings.Secure.getString(applicationContext.getContentResolver(), "android_id")).toString();
        MessageDigest instance = null;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        }

        // Upper-case hex MD5 of the build fields and hardware addresses
        instance.update(source.getBytes(), 0, source.length());
        // Each digest byte is masked to 0–255, and a 0 is prefixed for values up to 15 so a
        // one-digit hex value still takes two characters; byte 0x0A becomes "0a", and the 16-byte
        // MD5 yields 32 characters.
        String hex = "";
        for (byte digestByte : instance.digest()) {
            int value = digestByte & 0xff;
            if (value <= 15) {
                hex = Helpers.concatStrings(hex, "0");
            }
            hex = Helpers.appendHexString(value, Helpers.newStringBuilder(hex));
        }
        String uniqueStr = hex.toUpperCase();
        String channel = "";
        try {
            // A missing preference or any failure leaves the channel empty.
            channel = this.context.getSharedPreferences("TInstall", Context.MODE_PRIVATE).getString("channel", "");
        } catch (Exception ignored) {}
        // os is always sent as 1; the fixed keys replace any caller entries with the same names.
        this.params.put("os", "1");
        this.params.put("model", model);
        this.params.put("version", osVersion);
        // Width and height are sent as decimal strings, such as 1080 and 2340.
        this.params.put("w", widthPixels + "");
        this.params.put("h", heightPixels + "");
        this.params.put("ua", userAgent);
        this.params.put("appid", TInstall.appKey);
        this.params.put("uniqueStr", uniqueStr);
        String localIp = "";
        // Takes the first non-loopback IPv4 address in interface enumeration order; the labelled
        // break leaves both loops at once, and an empty string is sent when none is found or
        // enumeration fails.
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            loop0:
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress nextElement = inetAddresses.nextElement();
                    if (!nextElement.isLoopbackAddress() && nextElement instanceof Inet4Address) {
                        localIp = nextElement.getHostAddress().toString();
                        break loop0;
                    }
                }
            }
        } catch (SocketException e12) {
            System.err.print("error");
        }
        this.params.put("localIp", localIp);
        String localIpV6 = "";
        // Same scan for IPv6, but only text forms starting with 2 are accepted, so link-local fe80
        // addresses are skipped.
        try {
            Enumeration<NetworkInterface> networkInterfaces2 = NetworkInterface.getNetworkInterfaces();
            loop4:
            while (networkInterfaces2.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses2 = networkInterfaces2.nextElement().getInetAddresses();
                while (inetAddresses2.hasMoreElements()) {
                    InetAddress nextElement2 = inetAddresses2.nextElement();
                    if (!nextElement2.isLoopbackAddress() && nextElement2 instanceof Inet6Address
                            && nextElement2.getHostAddress().startsWith("2")) {
                        localIpV6 = nextElement2.getHostAddress();
                        break loop4;
                    }
                }
            }
        } catch (SocketException e122) {
            System.err.print("error");
        }
        this.params.put("localIpV6", localIpV6);
        this.params.put("channel", channel);
        // The debug flag is sent as "1" or "0".
        this.params.put("debug", TInstall.debug ? "1" : "0");

        // Bridge values are read from the static fields at this moment; empty ones are left out
        // rather than sent blank.
        if (!TextUtils.isEmpty(WebBridge.print)) {

            this.params.put("print", WebBridge.print);
        }
        if (!TextUtils.isEmpty(WebBridge.audioPrint)) {

            // The field fontPrint goes out under the key font below, while audioPrint goes out as
            // audio_print.
            this.params.put("audio_print", WebBridge.audioPrint);
        }
        if (!TextUtils.isEmpty(WebBridge.fontPrint)) {

            this.params.put("font", WebBridge.fontPrint);
        }
        if (!TextUtils.isEmpty(WebBridge.resolution)) {

            this.params.put("resolution", WebBridge.resolution);
        }
        if (!TextUtils.isEmpty(WebBridge.lang)) {

            this.params.put("lang", WebBridge.lang);
        }
        FormBody.Builder builder = new FormBody.Builder();
        // Field order follows HashMap iteration, which is unspecified.
        for (Object next : this.params.keySet()) {
            builder.add((String) next, (String) this.params.get(next));
        }
        FormBody build = builder.build();

        // enqueue runs the request on OkHttp's background dispatcher, so run returns before any
        // response arrives.
        okHttpClient.newCall(new Request.Builder().url(this.url).post(build).build()).enqueue(new l(this, 5));
    }
}

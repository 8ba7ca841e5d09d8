package com.zalrivik.flutter_bet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import com.sun.net.httpserver.HttpServer;
import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.PluginHost;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.Function;
import loader.AppFlutterLoader;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private FlutterEngine engine;
    private HttpServer server;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = activity.getFlutterEngine();
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
        io.flutter.embedding.engine.FlutterEngineCache.getInstance().clear();
    }

    private Object call(String channel, String method, Object args) {
        return PluginHost.call(engine, channel, method, args, 10000);
    }

    /** A server on this machine that answers each request with answer(request body or query). */
    private String serve(Function<String, String> answer) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String in = exchange.getRequestMethod().equals("POST")
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getQuery();
            byte[] out = answer.apply(in).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private ActivityManager activityManager() {
        return (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private void setTotalMem(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = bytes;
        info.availMem = bytes / 4;
        shadowOf(activityManager()).setMemoryInfo(info);
    }

    @Test
    public void memoryChannelAnswersTotalRamInMegabytes() {
        setTotalMem(3L * 1024 * 1024 * 1024);
        assertEquals(3072L, call("com.zalrivik.fb4748/memory", "getTotalRam", null));
        assertEquals("notImplemented", call("com.zalrivik.fb4748/memory", "other", null));
    }

    @Test
    public void androidMessageAnswersTheShieldedAddressOfTheKey() {
        System.setProperty("kiwi.dom-a", "127.0.0.1:8080");
        try {
            assertEquals("http://127.0.0.1:8080", call("get_android_message", "getAndroidMessage", Map.of("sCode", "dom-a", "isTest", "1")));
            assertEquals("", call("get_android_message", "getAndroidMessage", Map.of("sCode", "dom-a", "isTest", "0")));
            assertEquals("", call("get_android_message", "getAndroidMessage", Map.of("sCode", "k", "isTest", "1")));
        } finally {
            System.clearProperty("kiwi.dom-a");
        }
    }

    @Test
    public void installerPackageNameComesFromInstallSource() {
        shadowOf(activity.getPackageManager()).setInstallSourceInfo(activity.getPackageName(), "com.android.vending", "com.android.vending");
        assertEquals("com.android.vending", call("get_android_message", "getInstallerPackageName", null));
    }

    @Test
    public void tHostParamsAnswersTheInstallHostJson() throws Exception {
        String url = serve(query -> "{\"query\":\"" + query + "\"}");
        Object reply = call("t_host", "t_host_params", Map.of("host", url, "key", "k1"));
        assertEquals("key=k1&pkg=" + activity.getPackageName(), new JSONObject((String) reply).getString("query"));
    }

    @Test
    public void dankeHostParamsPostsDeviceJsonAndAnswersData() throws Exception {
        String url = serve(body -> {
            try {
                return new JSONObject().put("data", new JSONObject(body).getString("pkg")).toString();
            } catch (Exception e) {
                return "{}";
            }
        });
        System.setProperty("danke.url", url);
        try {
            assertEquals(activity.getPackageName(), call("t_host", "danke_host_params", null));
        } finally {
            System.clearProperty("danke.url");
        }
    }

    @Test
    public void dankeHostParamsAnswersEmptyWhenTheServerFails() throws Exception {
        String url = serve(body -> "not json");
        System.setProperty("danke.url", url);
        try {
            assertEquals("", call("t_host", "danke_host_params", null));
        } finally {
            System.clearProperty("danke.url");
        }
    }

    @Test
    public void shareTraceErrorIsAnswered() {
        assertEquals("error -1: ShareTrace is not initialized", call("t_host", "sharetrace_host_params", null));
    }

    @Test
    public void shareTraceAnswersTheInstallDataOfThePackage() throws Exception {
        System.setProperty("sharetrace.url", serve(query -> "{\"channel\":\"c1\",\"query\":\"" + query + "\"}"));
        try {
            assertEquals("AppData{channel=c1, query=pkg=" + activity.getPackageName() + "}", call("t_host", "sharetrace_host_params", null));
        } finally {
            System.clearProperty("sharetrace.url");
        }
    }

    @Test
    public void playInstallReferrerWithoutPlayStoreAnswersEmpty() {
        assertEquals("", call("t_host", "play_install_referrer", null));
        assertTrue(activity.replied.get());
    }

    @Test
    public void playInstallReferrerAnswersEveryCall() {
        assertEquals("", call("t_host", "play_install_referrer", null));
        assertEquals("", call("t_host", "play_install_referrer", null));
    }

    @Test
    public void playInstallReferrerAnswersThePlayStoresReferrer() {
        Start.playStore();
        System.setProperty("play.referrer", "{\"install_referrer\":\"utm_source=a\",\"install_begin_timestamp_seconds\":5}");
        try {
            assertEquals("utm_source=a", call("t_host", "play_install_referrer", null));
        } finally {
            System.clearProperty("play.referrer");
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void memoryInfoAnswersTheSystemFigures() {
        setTotalMem(2L * 1024 * 1024 * 1024);
        Map<Object, Object> info = (Map<Object, Object>) call("t_host", "memory_info", null);
        assertEquals(2L * 1024 * 1024 * 1024, info.get("totalMem"));
        assertEquals(512L * 1024 * 1024, info.get("availMem"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void lastProcessExitDescribesTheNewestExit() {
        shadowOf(activityManager()).addApplicationExitInfo(ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setReason(ApplicationExitInfo.REASON_ANR).setStatus(3).setTimestamp(1000).build());
        Map<Object, Object> exit = (Map<Object, Object>) call("t_host", "last_process_exit", null);
        assertEquals(true, exit.get("supported"));
        assertEquals("ANR", exit.get("reasonName"));
        assertEquals(3, exit.get("status"));
    }

    @Test
    public void zstdCompressesAndDecompresses() {
        byte[] src = "zstd zstd zstd zstd zstd zstd".getBytes(StandardCharsets.UTF_8);
        byte[] packed = (byte[]) call("zstd_flutter", "compress", Map.of("src", src, "level", 3));
        assertEquals((long) src.length, call("zstd_flutter", "decompressed_size", Map.of("src", packed)));
        assertArrayEquals(src, (byte[]) call("zstd_flutter", "decompress", Map.of("src", packed)));
    }

    @Test
    public void hotPatchPathsAreReadAtStart() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(activity, app.getCurrentActivity());
        AppFlutterLoader loader = (AppFlutterLoader) FlutterInjector.instance().flutterLoader();
        assertTrue(loader.initialized());
        File so = new File(app.getLib_so_path());
        Files.write(so.toPath(), new byte[] {1});
        loader.ensureInitializationComplete(app, new String[] {"--a"});
        assertArrayEquals(new String[] {"--a", "--aot-shared-library-name=" + so.getPath()}, loader.getShellArgs());
    }
}

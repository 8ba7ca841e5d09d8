package fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tinstall.tinstall.TInstall;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUploaderTest {
    @Test
    public void initPostsTheFingerprintFormAndTheAnswerReachesTheCallback() throws Exception {
        Map<String, String> form = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            byte[] out = ("taid-" + form.get("uniqueStr")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            TInstall.setHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            TInstall.init(app, "k1");
            new WebBridge().getPrint("canvas-1");
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 200 && !("taid-" + form.get("uniqueStr")).equals(TInstall.taid); i++) {
                Thread.sleep(50);
            }
            assertEquals("k1", form.get("appid"));
            assertEquals("canvas-1", form.get("print"));
            assertEquals("1", form.get("os"));
            assertTrue(form.get("uniqueStr").matches("[0-9A-F]{32}"));
            assertEquals("taid-" + form.get("uniqueStr"), TInstall.taid);
        } finally {
            server.stop(0);
        }
    }
}

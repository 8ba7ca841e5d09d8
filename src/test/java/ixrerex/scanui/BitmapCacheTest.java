package ixrerex.scanui;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import androidx.activity.ComponentActivity;
import com.google.android.material.imageview.ShapeableImageView;
import com.sun.net.httpserver.HttpServer;
import io.flutter.plugins.PluginHost;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {
    /** A provider logo from a local server lands in the image view, and the second load comes from the cache. */
    @Test
    public void remoteLogoIsLoadedOnceIntoTheView() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", ex -> { requests.incrementAndGet(); ex.sendResponseHeaders(200, png.size()); ex.getResponseBody().write(png.toByteArray()); ex.close(); });
        server.start();
        try {
            ComponentActivity owner = Robolectric.buildActivity(ComponentActivity.class).setup().get();
            ShapeableImageView view = new ShapeableImageView(new ContextThemeWrapper(owner, com.google.android.material.R.style.Theme_MaterialComponents_Light));
            BitmapCache cache = new BitmapCache(1);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";
            ShapeableImageViewKtKt.loadImage(view, url, owner, cache, 8);
            PluginHost.waitUntil(() -> view.getDrawable() instanceof BitmapDrawable);
            assertEquals(7, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

            ShapeableImageView second = new ShapeableImageView(view.getContext());
            ShapeableImageViewKtKt.loadImage(second, url, owner, cache, 0);
            PluginHost.waitUntil(() -> second.getDrawable() != null);
            assertEquals(1, requests.get());
        } finally {
            server.stop(0);
        }
    }
}

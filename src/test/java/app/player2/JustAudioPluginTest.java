package app.player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.PluginHost;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JustAudioPluginTest {
    private static final String METHODS = "com.rentedor.just_audio.methods";

    /** A mono 16-bit PCM WAV of the given length: a 440 Hz tone. */
    private static File wav(int seconds) throws Exception {
        int rate = 8000, samples = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tone.wav");
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(b.array()); }
        return f;
    }

    private static Map<?, ?> last(List<Object> events) {
        return (Map<?, ?>) events.get(events.size() - 1);
    }

    @Test
    public void playsALocalFileFromDart() throws Exception {
        FlutterEngine engine = PluginHost.start();
        File file = wav(2);
        assertTrue(PluginHost.call(engine, METHODS, "init", Map.of("id", "p1")) instanceof Map);
        List<Object> events = PluginHost.listen(engine, "com.rentedor.just_audio.events.p1", false);
        String player = METHODS + ".p1";

        Map<?, ?> loaded = (Map<?, ?>) PluginHost.call(engine, player, "load",
                Map.of("audioSource", Map.of("type", "progressive", "uri", file.toURI().toString(), "id", "a")));
        assertEquals(2_000_000L, loaded.get("duration"));
        assertEquals(PlayerState.ready.ordinal(), last(events).get("processingState"));

        PluginHost.call(engine, player, "play", Map.of());
        PluginHost.waitUntil(() -> (Long) last(events).get("updatePosition") > 0 || last(events).get("processingState").equals(4));
        PluginHost.call(engine, player, "pause", Map.of());
        assertEquals(false, last(events).get("playing"));

        PluginHost.call(engine, player, "seek", Map.of("position", 1_500_000L));
        assertEquals(1_500_000L, last(events).get("updatePosition"));
        PluginHost.call(engine, player, "play", Map.of());
        PluginHost.waitUntil(() -> last(events).get("processingState").equals(PlayerState.completed.ordinal()));
        assertEquals(PlayerState.completed.ordinal(), last(events).get("processingState"));

        assertTrue(PluginHost.call(engine, METHODS, "disposePlayer", Map.of("id", "p1")) instanceof Map);
        assertEquals("endOfStream", events.get(events.size() - 1));
        assertEquals("notImplemented", PluginHost.call(engine, player, "play", Map.of()));
    }

    @Test
    public void theObserverRendererSendsThePositionWhenItMovesAgain() throws Exception {
        FlutterEngine engine = PluginHost.start();
        AudioPlayer audio = new AudioPlayer(RuntimeEnvironment.getApplication(), engine.getDartExecutor(), "p3");
        List<Object> events = PluginHost.listen(engine, "com.rentedor.just_audio.events.p3", false);
        PluginHost.call(engine, METHODS + ".p3", "load",
                Map.of("audioSource", Map.of("type", "progressive", "uri", wav(1).toURI().toString(), "id", "c")));
        ObserverRenderer observer = new ObserverRenderer(audio);
        int before = events.size();
        for (long position : new long[] {5, 5, 5, 5}) observer.render(position, 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, events.size());
        observer.render(6, 0);
        PluginHost.waitUntil(() -> events.size() > before);
        assertEquals(before + 1, events.size());
    }

    @Test
    public void aMissingFileFailsTheLoad() {
        FlutterEngine engine = PluginHost.start();
        PluginHost.call(engine, METHODS, "init", Map.of("id", "p2"));
        Object reply = PluginHost.call(engine, METHODS + ".p2", "load",
                Map.of("audioSource", Map.of("type", "progressive", "uri", "file:///nowhere/none.wav", "id", "b")));
        assertEquals("error 2005: Source error", reply);
        assertEquals("error Platform player p2 already exists: null", PluginHost.call(engine, METHODS, "init", Map.of("id", "p2")));
    }
}

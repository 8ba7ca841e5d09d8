package com.rentedor.audio_session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugins.PluginHost;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioSessionPluginTest {
    @Test
    public void focusLossReachesDartAndGivesTheFocusBack() {
        FlutterEngine engine = PluginHost.start();
        String channel = "com.rentedor.android_audio_manager";
        List<Object> toDart = PluginHost.listen(engine, channel, true);
        assertEquals(true, PluginHost.call(engine, channel, "requestAudioFocus",
                List.of(Map.of("gainType", AudioManager.AUDIOFOCUS_GAIN))));

        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);

        MethodCall call = (MethodCall) toDart.get(0);
        assertEquals("onAudioFocusChanged", call.method);
        assertEquals(List.of(AudioManager.AUDIOFOCUS_LOSS), call.arguments);
        // The loss gave the focus back, so there is nothing left to abandon.
        assertEquals(false, PluginHost.call(engine, channel, "abandonAudioFocus", List.of()));
    }
}

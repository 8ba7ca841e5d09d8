/*
 * On attach, builds one AudioMethodHandler, routes the method channel's calls to it, and registers
 * an engine listener that disposes the handler on engine restart. On detach, it undoes these steps
 * and drops the handler.
 */
package app.player2;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class JustAudioPlugin implements FlutterPlugin {
    public AudioMethodHandler handler;

    public MethodChannel channel;

    private EngineLifecycleListener engineLifecycleListener;

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        Context applicationContext = binding.getApplicationContext();
        BinaryMessenger binaryMessenger = binding.getBinaryMessenger();

        AudioMethodHandler handler = new AudioMethodHandler(binaryMessenger, applicationContext);
        this.handler = handler;

        channel = new MethodChannel(binaryMessenger, "com.rentedor.just_audio.methods");
        channel.setMethodCallHandler(handler);

        engineLifecycleListener = new EngineLifecycleListener(this);
        binding.getFlutterEngine().addEngineLifecycleListener(engineLifecycleListener);
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        // The listener is removed first; otherwise an engine restart after detach would call
        // dispose through a handler field that is about to become null.
        binding.getFlutterEngine().removeEngineLifecycleListener(engineLifecycleListener);
        engineLifecycleListener = null;
        this.handler.dispose();

        this.handler = null;
        // Clearing the call handler stops further Dart calls from reaching the disposed handler.
        channel.setMethodCallHandler(null);
    }
}

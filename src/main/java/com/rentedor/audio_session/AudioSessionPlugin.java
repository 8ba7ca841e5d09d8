package com.rentedor.audio_session;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * audio_session: keeps the session configuration that Dart sets on "com.rentedor.audio_session" and
 * runs the Android audio manager (AndroidAudioManager).
 */
public class AudioSessionPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private MethodChannel channel;
    private AndroidAudioManager audioManager;
    private Object configuration;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.rentedor.audio_session");
        channel.setMethodCallHandler(this);
        audioManager = new AndroidAudioManager(binding.getApplicationContext(), binding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        audioManager.dispose();
        audioManager = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "setConfiguration":
                configuration = ((java.util.List<?>) call.arguments).get(0);
                channel.invokeMethod("onConfigurationChanged", java.util.Collections.singletonList(configuration));
                result.success(null);
                return;
            case "getConfiguration":
                result.success(configuration);
                return;
            default:
                result.notImplemented();
        }
    }
}

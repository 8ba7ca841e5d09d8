package com.rentedor.audio_session;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The Android audio manager of audio_session on "com.rentedor.android_audio_manager": requestAudioFocus and
 * abandonAudioFocus from Dart; focus changes go back to Dart as onAudioFocusChanged.
 */
public final class AndroidAudioManager implements MethodChannel.MethodCallHandler {
    private final AudioManager audioManager;
    private final MethodChannel channel;
    private AudioFocusRequest focusRequest;

    public AndroidAudioManager(Context context, BinaryMessenger messenger) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        channel = new MethodChannel(messenger, "com.rentedor.android_audio_manager");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        List<?> args = call.arguments();
        switch (call.method) {
            case "requestAudioFocus": {
                Map<?, ?> request = (Map<?, ?>) args.get(0);
                result.success(requestAudioFocus((Integer) request.get("gainType"), (Map<?, ?>) request.get("audioAttributes")));
                return;
            }
            case "abandonAudioFocus":
                result.success(abandonAudioFocus());
                return;
            default:
                result.notImplemented();
        }
    }

    private boolean requestAudioFocus(int gainType, Map<?, ?> attributes) {
        AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(gainType)
                .setOnAudioFocusChangeListener(new AudioFocusChangeListener(this, 0));
        if (attributes != null) {
            builder.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage((Integer) attributes.get("usage"))
                    .setContentType((Integer) attributes.get("contentType"))
                    .build());
        }
        abandonAudioFocus();
        focusRequest = builder.build();
        return audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Gives the focus back; true when there was a request and the manager took it back. */
    public boolean abandonAudioFocus() {
        if (focusRequest == null) return false;
        int status = audioManager.abandonAudioFocusRequest(focusRequest);
        focusRequest = null;
        return status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Calls the Dart side's method with one int argument. */
    public void invokeMethod(String method, int arg) {
        channel.invokeMethod(method, Collections.singletonList(arg));
    }

    public void dispose() {
        abandonAudioFocus();
        channel.setMethodCallHandler(null);
    }
}

package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins with the engine; FlutterActivity.configureFlutterEngine calls it by reflection.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.rentedor.audio_session.AudioSessionPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin audio_session, com.rentedor.audio_session.AudioSessionPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.player2.JustAudioPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin just_audio, app.player2.JustAudioPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.channel.SqflitePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sqflite, app.channel.SqflitePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.zalrivik.flutter_bet.ZstdFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin zstd_flutter, com.zalrivik.flutter_bet.ZstdFlutterPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.ixrerex.jumiomobilesdk.IxrerexModule());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin jumio_mobile_sdk_flutter, com.ixrerex.jumiomobilesdk.IxrerexModule", e);
        }
    }

    private GeneratedPluginRegistrant() {
    }
}

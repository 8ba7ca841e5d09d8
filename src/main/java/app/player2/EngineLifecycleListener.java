/*
 * Listens to a Flutter engine's lifecycle so that an engine restart disposes the plugin's audio
 * method handler; engine destruction does nothing here.
 */
package app.player2;

import io.flutter.embedding.engine.FlutterEngine;

public final class EngineLifecycleListener implements FlutterEngine.EngineLifecycleListener {

    public final JustAudioPlugin plugin;

    public EngineLifecycleListener(JustAudioPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onPreEngineRestart() {
        plugin.handler.dispose();
    }

    @Override
    public void onEngineWillDestroy() {
    }
}

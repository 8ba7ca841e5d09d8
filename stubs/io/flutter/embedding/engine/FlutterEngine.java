// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine (Flutter's embedding is not served):
// no Dart VM or renderer; it holds the messenger and the plugins.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import java.util.HashSet;
import java.util.Set;

public class FlutterEngine {
    private final Context applicationContext;
    private final DartExecutor dartExecutor;
    private final PluginRegistry plugins;
    private final Set<EngineLifecycleListener> lifecycleListeners = new HashSet<>();

    public FlutterEngine(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        dartExecutor = new DartExecutor(context.getAssets());
        plugins = new PluginRegistry(this);
    }

    public Context getApplicationContext() { return applicationContext; }

    public DartExecutor getDartExecutor() { return dartExecutor; }

    public PluginRegistry getPlugins() { return plugins; }

    public void addEngineLifecycleListener(EngineLifecycleListener listener) { lifecycleListeners.add(listener); }

    public void removeEngineLifecycleListener(EngineLifecycleListener listener) { lifecycleListeners.remove(listener); }

    public void destroy() {
        for (EngineLifecycleListener listener : new HashSet<>(lifecycleListeners)) listener.onEngineWillDestroy();
        plugins.removeAll();
    }

    public interface EngineLifecycleListener {
        void onPreEngineRestart();

        void onEngineWillDestroy();
    }
}

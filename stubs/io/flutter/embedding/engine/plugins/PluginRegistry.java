// Stand-in for Flutter's io.flutter.embedding.engine.plugins.PluginRegistry (Flutter's embedding is not served).
package io.flutter.embedding.engine.plugins;

import io.flutter.embedding.engine.FlutterEngine;
import java.util.LinkedHashMap;
import java.util.Map;

public class PluginRegistry {
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding binding;

    public PluginRegistry(FlutterEngine engine) {
        binding = new FlutterPlugin.FlutterPluginBinding(engine.getApplicationContext(), engine);
    }

    public void add(FlutterPlugin plugin) {
        if (has(plugin.getClass())) return;
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(binding);
        if (activityBinding != null && plugin instanceof io.flutter.embedding.engine.plugins.activity.ActivityAware a) a.onAttachedToActivity(activityBinding);
    }

    public boolean has(Class<? extends FlutterPlugin> pluginClass) { return plugins.containsKey(pluginClass); }

    private io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding activityBinding;

    /** The host activity starts: ActivityAware plugins get it (plugins added later get it on adding). */
    public void attachToActivity(android.app.Activity activity) {
        activityBinding = new io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding(activity);
        for (FlutterPlugin p : plugins.values())
            if (p instanceof io.flutter.embedding.engine.plugins.activity.ActivityAware a) a.onAttachedToActivity(activityBinding);
    }

    public boolean onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        return activityBinding != null && activityBinding.onActivityResult(requestCode, resultCode, data);
    }

    public void removeAll() {
        for (FlutterPlugin p : plugins.values())
            if (activityBinding != null && p instanceof io.flutter.embedding.engine.plugins.activity.ActivityAware a) a.onDetachedFromActivity();
        activityBinding = null;
        for (FlutterPlugin plugin : plugins.values()) plugin.onDetachedFromEngine(binding);
        plugins.clear();
    }
}

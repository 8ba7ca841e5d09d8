// Stand-in for Flutter's io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding (Flutter's embedding is not
// served): the host activity and the listeners that get its activity results.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;
import io.flutter.plugin.common.PluginRegistry;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityPluginBinding {
    private final Activity activity;
    private final List<PluginRegistry.ActivityResultListener> resultListeners = new CopyOnWriteArrayList<>();

    public ActivityPluginBinding(Activity activity) { this.activity = activity; }

    public Activity getActivity() { return activity; }

    public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) { resultListeners.add(listener); }

    public void removeActivityResultListener(PluginRegistry.ActivityResultListener listener) { resultListeners.remove(listener); }

    /** Hands an activity result to the listeners until one takes it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PluginRegistry.ActivityResultListener l : resultListeners) if (l.onActivityResult(requestCode, resultCode, data)) return true;
        return false;
    }
}

package app.tasks;

import android.util.Log;

import com.optimove.android.main.sdk_configs.ConfigsFetcher;

/**
 * Failure callback of a fetch: logs the reason.
 */
public final class TransitionEndAction implements ConfigsFetcher.ConfigsErrorListener {
    public final int kind;

    public TransitionEndAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(String error) {
        Log.e("OptimoveSdk", "Failed to fetch the configuration: " + error);
    }
}

package app.tasks;

import com.optimove.android.main.sdk_configs.ConfigsFetcher;

/**
 * Success callback of a fetch; kind 0 keeps the fetched configuration on the SDK.
 */
public final class ActionCallback implements ConfigsFetcher.ConfigsListener {
    public final Object target;
    public final int kind;

    public ActionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void a(Object configs) {
        ((OptimoveSdk) target).configs = configs;
    }
}

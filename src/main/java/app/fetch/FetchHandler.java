package app.fetch;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread that a configuration fetch answers on.
 */
public final class FetchHandler extends Handler {
    public FetchHandler() {
        super(Looper.getMainLooper());
    }
}

package app.splash;

import android.view.WindowInsets;

/** API 30 call kept apart: a builder of empty window insets. */
public final class InsetsApi {
    private InsetsApi() {
    }

    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }
}

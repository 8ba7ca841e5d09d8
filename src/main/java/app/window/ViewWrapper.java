package app.window;

import android.view.View;

/** Wraps a view. */
public final class ViewWrapper {
    public final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }
}

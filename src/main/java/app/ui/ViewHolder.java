package app.ui;

import android.view.View;

/** Holds a screen's layout: layout.overlay is the overlay view shown over it. */
public final class ViewHolder {
    public static final class Layout {
        public final View overlay;

        public Layout(View overlay) {
            this.overlay = overlay;
        }
    }

    public final Layout layout;

    public ViewHolder(View overlay) {
        layout = new Layout(overlay);
    }
}

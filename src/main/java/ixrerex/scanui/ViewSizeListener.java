/*
 * Waits for a view's first layout pass that has a real size, then passes that size to the host
 * once.
 */
package ixrerex.scanui;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final ScanStateHandler host;

    public ViewSizeListener(View view, ScanStateHandler host) {
        this.view = view;
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        // Passes with zero width or height, such as those before the view is measured, are ignored
        // and the listener stays registered.
        if (view.getHeight() <= 0 || this.view.getWidth() <= 0) {
            return;
        }
        // The listener is removed first so that later layout passes do not repeat the margin
        // update and reset.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.host.updateLayoutMargins(this.view.getWidth(), this.view.getHeight());
        // Reset runs after the margin update, so it runs with the new margins already in place.
        this.host.reset();
    }
}

/*
 * Runs one fixed action on a view, chosen by kind, so the action can be posted to run later.
 * Depending on the kind it calls a static helper or an accessibility helper, asks for the soft
 * keyboard, or requests a new layout. The view and kind are fixed at construction.
 */
package app.bridge;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomappbar.BottomAppBar;

import ixrerex.core.d4_2;

import ixrerex.scanui.AccessibilityUtils;

public final class ViewActionRunnable implements Runnable {
    public final int kind;
    public final View view;

    public ViewActionRunnable(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void run() {
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                d4_2.a(view);
                return;
            case 1:
                // AccessibilityUtils.postFocusEvent's posted lambda.
                AccessibilityUtils.INSTANCE.sendFocusEvent(view);
                return;
            case 2:
                // The service is looked up by name and cast, while the default branch looks it up
                // by class.
                Object systemService = view.getContext().getSystemService("input_method");
                InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                // Kind 2 asks for the keyboard with flag value 0, while the default branch passes
                // 1.
                inputMethodManager.showSoftInput(view, 0);
                return;
            case 3:
                int i2 = BottomAppBar.FAB_ALIGNMENT_MODE_CENTER;
                // Only schedules a layout pass; the constant read above plays no part in it.
                view.requestLayout();
                return;
            default:
                InputMethodManager inputMethodManager2 = view.getContext().getSystemService(InputMethodManager.class);
                inputMethodManager2.showSoftInput(view, 1);
                return;
        }
    }
}

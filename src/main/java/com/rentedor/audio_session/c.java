/*
 * Static one-line wrappers around newer Android calls: setting an ImageDecoder allocator, building
 * a TaskDescription from a label and colour with no icon, and setting a view's accessibility pane
 * title.
 */
package com.rentedor.audio_session;

import android.app.ActivityManager;
import android.graphics.ImageDecoder;
import android.view.View;

public abstract class c {
    public static void q(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(1);
    }

    public static ActivityManager.TaskDescription f(int i, String str) {
        return new ActivityManager.TaskDescription(str, 0, i);
    }

    public static void u(String str, View view) {
        view.setAccessibilityPaneTitle(str);
    }
}

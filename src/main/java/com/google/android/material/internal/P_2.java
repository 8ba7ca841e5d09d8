package com.google.android.material.internal;

import android.app.ActivityManager;
import java.util.List;

/** API 30 call outlined from its caller: the most recent exit reason of this app's processes. */
public final class P_2 {
    public static List<?> o(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 1);
    }
}

package androidx.core.app;

import android.content.Context;
import android.os.Process;
import android.view.Display;
import android.view.WindowManager;

/** Renamed context helpers (permission check, display of a context). */
public final class d_2 {
    private d_2() {
    }

    /** 0 when the permission is granted to this process, -1 otherwise. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** The display the context is associated with, else the default display. */
    public static Display c(Context context) {
        try {
            return context.getDisplay();
        } catch (UnsupportedOperationException e) {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
    }
}

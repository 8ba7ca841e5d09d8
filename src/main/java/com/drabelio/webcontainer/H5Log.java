package com.drabelio.webcontainer;

import android.util.Log;

/** Log of the web container. */
public final class H5Log {
    private H5Log() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}

package com.alipay.mobile.security.bio.workspace;

import android.content.Context;
import android.content.Intent;

/** Sends the bio result broadcasts inside the app's own package. */
public class LocalBroadcaster {
    private final Context context;

    public LocalBroadcaster(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sends the intent to the receivers of this package. */
    public boolean c(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        return true;
    }
}

// Stand-in for the Optimove SDK's API-26 outline (vendor SDK, not served): puts the notification on the SDK's
// important channel.
package com.optimove.android.optimobile;

import android.app.Notification;

public final class j_2 {
    public static void p(Notification.Builder builder) { builder.setChannelId("optimobile_ch_important_v2"); }
}

/*
 * Push receiver that takes the SDK's notification builder and, only while this process is in the
 * foreground, raises the notification to high priority and public visibility.
 */
package com.zalrivik.flutter_bet;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.optimove.android.optimobile.PushMessage;
import com.optimove.android.optimobile.j_2;
import com.optimove.flutter.PushReceiver;

public class AppPushReceiver extends PushReceiver {

    private static final String IMPORTANT_CHANNEL_ID_V2 = "optimobile_ch_important_v2";

    @Nullable
    @Override
    public Notification.Builder getNotificationBuilder(
        Context context, PushMessage message) {
        Notification.Builder builder = super.getNotificationBuilder(context, message);

        // A null builder from the superclass is returned unchanged.
        if (builder != null) {
            boolean isAppInForeground = isAppInForeground();
            if (isAppInForeground) {
                builder.setPriority(Notification.PRIORITY_HIGH);
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android O and later, j_2.p is also applied to the builder.
                    j_2.p(builder);
                }
            }
        }

        return builder;
    }

    private static boolean isAppInForeground() {
        // getMyMemoryState fills the passed object for the calling process. Only
        // IMPORTANCE_FOREGROUND counts, so lower importance levels such as visible return false.
        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcess);
        return myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}

// Stand-in for the optimove_flutter plugin's push receiver (vendor plugin, not served): a push intent with
// "title" and "message" extras becomes a notification built by getNotificationBuilder and posted.
package com.optimove.flutter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.optimove.android.optimobile.PushMessage;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushMessage message = new PushMessage(intent.getStringExtra("title"), intent.getStringExtra("message"));
        Notification.Builder builder = getNotificationBuilder(context, message);
        if (builder == null) return;
        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(notification.getChannelId(), notification.getChannelId(), NotificationManager.IMPORTANCE_HIGH));
        manager.notify(message.hashCode(), notification);
    }

    public Notification.Builder getNotificationBuilder(Context context, PushMessage message) {
        return new Notification.Builder(context, "general")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTitle())
                .setContentText(message.getMessage());
    }
}

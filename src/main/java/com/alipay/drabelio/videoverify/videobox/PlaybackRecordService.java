/*
 * Keeps the process in a foreground service. On API 26 and later, onCreate registers a
 * notification channel built and configured through NotificationCompatHelper, then calls
 * startForeground with id 1 and a fixed notification. Binding hands back a PlaybackRecordBinder,
 * through which a caller in the same process reaches the service instance.
 */
package com.alipay.drabelio.videoverify.videobox;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alipay.mobile.security.bio.utils.BioLog;

import compat.NotificationCompatHelper;

@RequiresApi(api = 29)
public class PlaybackRecordService extends Service {
    @Override // android.app.Service
    @Nullable
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder.
        return new PlaybackRecordBinder();
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            // "notification" is Context.NOTIFICATION_SERVICE; the channel is created before the
            // notification that uses it is posted.
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            NotificationChannel channel = NotificationCompatHelper.createChannel();
            NotificationCompatHelper.configureLights(channel);
            NotificationCompatHelper.configureBadge(channel);
            NotificationCompatHelper.configureVibration(channel);
            NotificationCompatHelper.configureSound(channel);
            NotificationCompatHelper.configureVisibility(channel);
            notificationManager.createNotificationChannel(channel);
            Notification notification = NotificationCompatHelper.newBuilder(this).setAutoCancel(false).setContentTitle("PlaybackRecordService").setContentText("PlaybackRecordService is running...").setWhen(System.currentTimeMillis()).build();
            try {
                startForeground(1, notification);
            } catch (Exception e) {
                // A refused startForeground is only logged, and the service keeps running without
                // foreground status.
                BioLog.e("PlaybackRecordService startForeground failed");
            }
        }
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // 1 is START_STICKY, so the system may recreate the service after killing it.
        return 1;
    }

    public class PlaybackRecordBinder extends Binder {
        public PlaybackRecordService getService() {
            return PlaybackRecordService.this;
        }
    }
}

package com.zalrivik.flutter_bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import com.google.firebase.messaging.RemoteMessage;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingService;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void messagingServiceStoresTheTokenAndHandsMessagesToFlutter() {
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        service.onNewToken("token-1");
        assertEquals("token-1", app.getSharedPreferences("optimobile", Context.MODE_PRIVATE).getString("push_token", null));
        Bundle data = new Bundle();
        data.putString("google.message_id", "m1");
        service.onMessageReceived(new RemoteMessage(data));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(FlutterFirebaseMessagingService.ACTION_TOKEN, sent.get(0).getAction());
        assertEquals(FlutterFirebaseMessagingService.ACTION_REMOTE_MESSAGE, sent.get(1).getAction());
    }

    @Test
    public void optimovePushEndsAsTheReceiversNotification() {
        Bundle data = new Bundle();
        data.putString("title", "Hi");
        data.putString("message", "Body");
        Robolectric.setupService(AppFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Hi", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void keepAliveJobIsScheduledEveryFifteenMinutes() {
        KeepAliveJobService.scheduleJob(app);
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertTrue(job.isPeriodic() && job.isPersisted());
        assertEquals(15 * 60 * 1000L, job.getIntervalMillis());
    }
}

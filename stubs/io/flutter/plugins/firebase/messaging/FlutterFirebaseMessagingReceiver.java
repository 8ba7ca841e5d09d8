// Stand-in for the firebase_messaging plugin's receiver (Flutter plugin, not served): a hands a received message on as the service does, then finishes the broadcast.
package io.flutter.plugins.firebase.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

public final class FlutterFirebaseMessagingReceiver {
    private FlutterFirebaseMessagingReceiver() {}

    public static void a(RemoteMessage message, Context context, BroadcastReceiver.PendingResult pendingResult) {
        context.sendBroadcast(new Intent(FlutterFirebaseMessagingService.ACTION_REMOTE_MESSAGE).putExtra("notification", message));
        if (pendingResult != null) {
            pendingResult.finish();
        }
    }
}

// Stand-in for the firebase_messaging plugin's service (Flutter plugin, not served): as the plugin does, a message
// or a new token is handed on to the Dart side as a local broadcast.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FlutterFirebaseMessagingService extends FirebaseMessagingService {
    public static final String ACTION_REMOTE_MESSAGE = "io.flutter.plugins.firebase.messaging.NOTIFICATION";
    public static final String ACTION_TOKEN = "io.flutter.plugins.firebase.messaging.TOKEN";

    @Override
    public void onNewToken(String token) {
        sendBroadcast(new Intent(ACTION_TOKEN).putExtra("token", token));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sendBroadcast(new Intent(ACTION_REMOTE_MESSAGE).putExtra("notification", remoteMessage));
    }
}

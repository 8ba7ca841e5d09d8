/*
 * Incoming push messages are offered first to the imported push SDK's FirebaseMessageHandler. If
 * it declines or throws, the Flutter Firebase plugin's default handling takes over. New tokens go
 * to the plugin and are then stored with the SDK.
 */
package com.zalrivik.flutter_bet;

import holder.ContextHolder;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.RemoteMessage;
import com.optimove.android.optimobile.FirebaseMessageHandler;
import com.optimove.android.optimobile.Optimobile;
import com.optimove.android.optimobile.PushTokenType;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingService;

public class AppFirebaseMessagingService extends FlutterFirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        boolean handled = false;
        try {
            // Any Throwable leaves handled false, so the message still reaches super.
            handled = FirebaseMessageHandler.onMessageReceived(this, remoteMessage);
        } catch (Throwable t) {
            // fall back to the default handler
        }

        if (!handled) {
            super.onMessageReceived(remoteMessage);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);

        try {
            ContextHolder contextHolder = ContextHolder.getInstance();
            // Uses the context that MainApplication.onCreate puts in ContextHolder; a failure here
            // does not undo the plugin's token handling above.
            Optimobile.pushTokenStore(contextHolder.context, PushTokenType.FCM, token);
        } catch (Throwable t) {
            // ignored
        }
    }
}

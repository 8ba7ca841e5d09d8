// Stand-in for the Optimove SDK's FCM handler (vendor SDK, not served). The SDK is not in this build, so it takes
// no message: each one goes on to the Flutter firebase_messaging plugin.
package com.optimove.android.optimobile;

import android.content.Context;
import com.google.firebase.messaging.RemoteMessage;

public final class FirebaseMessageHandler {
    public static boolean onMessageReceived(Context context, RemoteMessage message) { return false; }
}

// Stand-in for the Optimove SDK's FCM handler (vendor SDK, not served). A message whose data carries "message" is the
// SDK's push: it goes to the app as the com.optimove.push.action.RECEIVE broadcast with "title" and "message" extras,
// and is taken (true). Any other message is not taken: it goes on to the Flutter firebase_messaging plugin.
package com.optimove.android.optimobile;

import android.content.Context;
import android.content.Intent;
import com.google.firebase.messaging.RemoteMessage;
import java.util.Map;

public final class FirebaseMessageHandler {
    public static boolean onMessageReceived(Context context, RemoteMessage message) {
        Map<String, String> data = message.getData();
        if (!data.containsKey("message")) return false;
        context.sendBroadcast(new Intent("com.optimove.push.action.RECEIVE").setPackage(context.getPackageName())
                .putExtra("title", data.get("title")).putExtra("message", data.get("message")));
        return true;
    }
}

// Stand-in for the Optimove SDK's Optimobile entry (vendor SDK and its server, not served): the push token is kept
// on the device, in the shared preferences "optimobile", for the SDK to register.
package com.optimove.android.optimobile;

import android.content.Context;

public final class Optimobile {
    public static void pushTokenStore(Context context, PushTokenType type, String token) {
        context.getSharedPreferences("optimobile", Context.MODE_PRIVATE).edit()
                .putString("push_token", token).putString("push_token_type", type.name()).apply();
    }
}

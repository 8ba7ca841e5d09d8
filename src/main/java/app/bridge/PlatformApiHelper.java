/*
 * Static wrappers over single platform calls that set up a notification channel and builder, size
 * an adaptive icon, and mark a Compose view for autofill. Each method does one call with fixed or
 * passed-in values and keeps no state.
 */
package app.bridge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.graphics.drawable.AdaptiveIconDrawable;

import androidx.compose.ui.platform.AndroidComposeView;

public abstract class PlatformApiHelper {
    // importance 3 is the default notification importance
    public static NotificationChannel createNotificationChannel(String str, String str2) {
        // str is the channel id and str2 its user-visible name, in the order the
        // NotificationChannel constructor takes them.
        return new NotificationChannel(str, str2, 3);
    }

    public static void setNotificationChannelId(Notification.Builder builder, String str) {
        builder.setChannelId(str);
    }

    public static void setIconBounds(AdaptiveIconDrawable adaptiveIconDrawable, int i, int i2) {
        // Bounds start at the origin, so i and i2 become the width and height of the drawn icon.
        adaptiveIconDrawable.setBounds(0, 0, i, i2);
    }

    // 1 marks the view as important for autofill
    public static void setAutofillImportant(AndroidComposeView androidComposeView) {
        androidComposeView.setImportantForAutofill(1);
    }
}

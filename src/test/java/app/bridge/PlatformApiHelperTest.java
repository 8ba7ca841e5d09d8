package app.bridge;

import static org.junit.Assert.*;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformApiHelperTest {
    @Test
    public void channelIconAndNotificationWrappersApplyTheirValues() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationChannel channel = PlatformApiHelper.createNotificationChannel("downloads", "Downloads");
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());
        assertEquals("Downloads", channel.getName().toString());

        Notification.Builder builder = new Notification.Builder(context);
        PlatformApiHelper.setNotificationChannelId(builder, "downloads");
        assertEquals("downloads", builder.build().getChannelId());

        AdaptiveIconDrawable icon = new AdaptiveIconDrawable(new ColorDrawable(), new ColorDrawable());
        PlatformApiHelper.setIconBounds(icon, 48, 64);
        assertEquals(48, icon.getBounds().width());
        assertEquals(64, icon.getBounds().height());

        androidx.compose.ui.platform.AndroidComposeView view = new androidx.compose.ui.platform.AndroidComposeView(context);
        PlatformApiHelper.setAutofillImportant(view);
        assertEquals(android.view.View.IMPORTANT_FOR_AUTOFILL_YES, view.getImportantForAutofill());
    }
}

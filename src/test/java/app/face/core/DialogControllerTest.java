package app.face.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import androidx.appcompat.widget.z1_2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.drabelio.zface.ui.BaseFaceActivity;
import com.alipay.mobile.security.bio.constants.ZcodeConstants;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.ap.drabelio.hot.reload.ViewLoadService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import tracking.TrackingService;
import viewload.ViewLoadServiceHolder;

@RunWith(RobolectricTestRunner.class)
public class DialogControllerTest {

    @After
    public void tearDown() {
        ViewLoadServiceHolder.setService(null);
    }

    private static AlertDialog click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static JSONObject lastResult() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return JSON.parseObject(sent.get(sent.size() - 1).getStringExtra("com.drabelio.mobile.security.bio.action.intent.rev"));
    }

    /**
     * Retry, the one-dialog gate, the retry limit and its exit; texts from the SDK's strings; the
     * registered tracking service gets the dialog and the choice.
     */
    @Test
    public void dialogsRetryUntilLimitThenExit() {
        BaseFaceActivity activity = Robolectric.buildActivity(BaseFaceActivity.class).setup().get();
        List<Map<String, String>> tracked = new ArrayList<>();
        BioServiceManager.createInstance(activity).putBioService(TrackingService.class.getName(), (TrackingService) tracked::add);
        ViewLoadServiceHolder.setService(new ViewLoadService() {
            public String getString(String key, int resId) { return activity.getString(resId); }
            public int getColor(String key, int resId) { return 0; }
        });
        DialogController controller = new DialogController(activity, activity, 1);

        controller.showTimeoutDialog();
        assertFalse(activity.processing);
        assertEquals("Hey there, good lookin'!", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        controller.showSystemInterruptDialog();
        assertEquals(1, controller.retryCount);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.processing);
        assertEquals(1, activity.attempts);
        assertFalse(controller.retrying);
        assertEquals("timeout", tracked.get(0).get("reason"));
        assertEquals("Retry", tracked.get(1).get("choose"));

        controller.showSystemInterruptDialog();
        AlertDialog limit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Exceeded Limit", shadowOf(limit).getTitle().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(209, lastResult().getIntValue("result"));
        assertEquals("OUT_TIME", lastResult().getString("subCode"));
    }

    @Test
    public void closeAndDeviceErrorEndTheFlow() {
        BaseFaceActivity activity = Robolectric.buildActivity(BaseFaceActivity.class).setup().get();
        DialogController controller = new DialogController(activity, activity, 3);
        controller.showDeviceUnsupportedDialog(ZcodeConstants.ZCODE_UNSUPPORTED_CPU);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(102, lastResult().getIntValue("result"));

        BaseFaceActivity second = Robolectric.buildActivity(BaseFaceActivity.class).setup().get();
        new DialogController(second, second, 3).showTimeoutDialog();
        assertEquals("Hey there, good lookin'!", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(second.isFinishing());
        assertEquals("OVER_TIME", lastResult().getString("subMsg"));
    }

    /** A dialog whose window is gone fails to show: the next dialog still shows. */
    @Test
    public void aDialogThatFailsToShowDoesNotBlockTheNext() {
        BaseFaceActivity activity = Robolectric.buildActivity(BaseFaceActivity.class).setup().get();
        DialogController controller = new DialogController(activity, activity, 3) {
            boolean failed;

            @Override
            public AlertDialog createDialog(z1_2 params) {
                if (failed) {
                    return super.createDialog(params);
                }
                failed = true;
                return new AlertDialog(activity) {
                    @Override
                    public void show() {
                        throw new WindowManager.BadTokenException("window gone");
                    }
                };
            }
        };

        controller.showTimeoutDialog();
        controller.showTimeoutDialog();
        assertEquals("Please position your face within the frame and ensure the place is well-lit.",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }
}

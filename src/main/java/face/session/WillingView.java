/*
 * Holds the willingness-check widgets and the screen-capture consent flow for a ZFaceActivity.
 * applyTexts fills the tip, prompt and confirm texts and colours, with English fallbacks, and
 * UiUpdateTask step 1 calls it. requestScreenCapture checks the OS version and two
 * foreground-service permissions by name and shows a dialog when a check fails. Otherwise it
 * starts the system capture consent screen once. resultCode and projectionIntent are read by
 * PlaybackServiceConnection, which passes them on when the playback service connects and clears
 * serviceBound on disconnection.
 */
package face.session;

import android.content.Intent;
import android.media.projection.MediaProjectionConfig;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.face.core.ActionClickListener;
import app.face.core.DialogController;

import com.alipay.mobile.security.bio.constants.ZcodeConstants;
import com.alipay.zoloz.toyger.ToygerDialogs;
import com.alipay.zoloz.zface.ui.ZFaceActivity;
import com.ap.drabelio.hot.reload.ViewLoadService;
import com.google.common.reflect.a_2;
import com.drabelio.builder.R;

import drabelio.ap.com.toolkit.ui.CustomTextView;

public final class WillingView
{
    /**
     * Cleared here and on service disconnection; consent is requested only while this flag and
     * projectionRequested are both false.
     */
    public boolean serviceBound;

    public ImageView confirmIcon;
    public DialogController permissionHelper;
    public View contentView;
    public TextView confirmText;
    public TextView promptText;
    public CustomTextView faceTipsText;
    public TextView tipText;

    public WillingSession session;
    public final ZFaceActivity activity;
    public final PlaybackServiceConnection connection;
    public final Handler mainHandler;
    public WillingController controller;
    /**
     * Read together with resultCode by PlaybackServiceConnection when the playback service
     * connects.
     */
    public Intent projectionIntent;
    public boolean projectionRequested;
    public int resultCode;
    public View rootView;

    public WillingView(final ZFaceActivity activity) {
        // Starts unbound, with no consent requested and no result. The widget, session and
        // controller fields are not set by the constructor.
        this.serviceBound = false;
        this.resultCode = 0;
        this.projectionIntent = null;
        this.projectionRequested = false;
        this.connection = new PlaybackServiceConnection(this);
        this.activity = activity;
        this.mainHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Each value comes from the ViewLoadService given by a_2.y() when there is one, otherwise from
     * a fixed English string or colour. The lookup is repeated for every value.
     */
    public final void applyTexts() {
        final ViewLoadService tipService = a_2.y();
        this.tipText.setText(tipService == null ? "Please listen and confirm the following sentence"
                : tipService.getString("zface_willing_tip_message", R.string.zface_willing_tip_message));
        final ViewLoadService tipColorService = a_2.y();
        this.tipText.setTextColor(tipColorService == null ? -1660943348
                : tipColorService.getColor("zface_willing_reminder_color", R.color.zface_willing_reminder_color));
        final ViewLoadService promptService = a_2.y();
        this.promptText.setText(promptService == null
                ? "You are applying for a loan and may provide a personal guarantee. Please confirm you are doing this voluntarily and agree to the terms. Please say: 'Agree.'"
                : promptService.getString("zface_willing_prompt", R.string.zface_willing_prompt));
        final ViewLoadService promptColorService = a_2.y();
        this.promptText.setTextColor(promptColorService == null ? 1157628954
                : promptColorService.getColor("zface_willing_prompt_init_color", R.color.zface_willing_prompt_init_color));
        final ViewLoadService confirmService = a_2.y();
        this.confirmText.setText(confirmService == null ? "Agree"
                : confirmService.getString("zface_willing_confirm_txt", R.string.zface_willing_confirm_txt));
        final ViewLoadService confirmColorService = a_2.y();
        this.confirmText.setTextColor(confirmColorService != null
                ? confirmColorService.getColor("zface_willing_confirm_txt_init_color",
                R.color.zface_willing_confirm_txt_init_color) : 1157628954);
    }

    public final void requestScreenCapture() {
        // Below API 29 the device-unsupported dialog with ZCODE_OS_VERSION_LOW is shown and
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= 29) {
            final ZFaceActivity activity = this.activity;
            // Inside the API 29 branch the SDK_INT >= 28 test is always true. When this check is
            // non-zero, a dialog names FOREGROUND_SERVICE and the flow stops there.
            if (Build.VERSION.SDK_INT >= 28 && androidx.core.app.d_2.a(activity, "android.permission.FOREGROUND_SERVICE") != 0) {
                final DialogController permissionHelper = this.permissionHelper;
                permissionHelper.showDialog("foregroundServicePermission", "FOREGROUND_SERVICE Permission Required", "Willingness verification requires FOREGROUND_SERVICE access for playback recording. Please enable FOREGROUND_SERVICE permission in AndroidManefest.xml.", ToygerDialogs.defaultButton(), new ActionClickListener(permissionHelper, 13));
            }
            else if (Build.VERSION.SDK_INT >= 34 && androidx.core.app.d_2.a(activity, "android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION") != 0) {
                final DialogController permissionHelper2 = this.permissionHelper;
                permissionHelper2.showDialog("mediaProjectionPermission", "MEDIA_PROJECTION Permission Required", "Willingness verification requires FOREGROUND_SERVICE_MEDIA_PROJECTION access for playback recording. Please enable FOREGROUND_SERVICE_MEDIA_PROJECTION permission in AndroidManefest.xml.", ToygerDialogs.defaultButton(), new ActionClickListener(permissionHelper2, 14));
            }
            else if (!this.serviceBound && !this.projectionRequested) {
                final MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)activity.getSystemService("media_projection");
                Intent intent;
                // API 34 and up ask for a capture config of the default display; earlier versions
                // use the plain consent intent.
                if (Build.VERSION.SDK_INT >= 34) {
                    intent = mediaProjectionManager.createScreenCaptureIntent(MediaProjectionConfig.createConfigForDefaultDisplay());
                }
                else {
                    intent = mediaProjectionManager.createScreenCaptureIntent();
                }
                // 8888: request code of the screen-capture consent result
                activity.startActivityForResult(intent, 8888);
                this.serviceBound = false;
                this.projectionRequested = true;
            }
        }
        else {
            this.permissionHelper.showDeviceUnsupportedDialog(ZcodeConstants.ZCODE_OS_VERSION_LOW);
        }
    }

}

/*
 * Shows the face flow's alert dialogs one at a time, within a retry budget. Each show method gets
 * its texts from the view load service when one is available and falls back to built-in English
 * otherwise. It then goes through showRetryDialog, which refuses while a dialog is up and switches
 * to an over-limit dialog once maxRetries is reached. buildDialog pauses the flow through the
 * frame, logs the reason and wraps each button listener in a ChainedClickListener. It shows a
 * non-cancelable dialog whose dismissal clears the retrying flag through DismissResetListener.
 */
package app.face.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.widget.z1_2;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.drabelio.zface.ui.BaseFaceActivity;
import com.ap.drabelio.hot.reload.ViewLoadService;
import com.google.common.reflect.a_2;
import com.drabelio.builder.R;

import java.util.HashMap;

import app.facecapture.BoundsFormatter;
import tracking.TrackingService;
import drabelio.ap.com.toolkit.ui.GenenalDialog;

public class DialogController {

    /**
     * Host activity; if it is finishing, buildDialog builds no dialog.
     */
    public final BaseFaceActivity activity;

    /**
     * Number of dialogs that showRetryDialog allows before it shows the over-limit dialog instead;
     * with 0, the first call already shows that dialog.
     */
    public final int maxRetries;

    // Set while a dialog is showing; cleared when it is dismissed.
    public boolean retrying = false;

    /**
     * Counts dialogs shown through showRetryDialog and is never reset in this class;
     * ActionClickListener passes it to retry.
     */
    public int retryCount = 0;
    /**
     * Gets pause requests from buildDialog and button outcomes from the listeners, which use it as
     * a FaceFlowCallback.
     */
    public final BaseFaceActivity frame;

    public DialogController(BaseFaceActivity activity, BaseFaceActivity frame, int maxRetries) {
        this.activity = activity;
        this.frame = frame;
        this.maxRetries = maxRetries;
    }

    /**
     * Records a reason, and adds a choice only when it is non-empty, with the registered tracking
     * service. Does nothing when no BioServiceManager instance exists.
     */
    public static void logEvent(String reason, String choice) {
        BioServiceManager instance = BioServiceManager.getCurrentInstance();
        if (instance != null) {
            TrackingService tracker = instance.getBioService(TrackingService.class);
            // The choice goes under the key "choose"; buildDialog passes an empty choice, so its
            // first log holds only the reason, while a button press adds the button label.
            HashMap hashMap = BoundsFormatter.newHashMap("reason", reason);
            if (!TextUtils.isEmpty(choice)) {
                hashMap.put("choose", choice);
            }
            if (tracker != null) {
                tracker.record(hashMap);
            }
        }
    }

    /**
     * Returns null without showing anything while another dialog is up. For example, with
     * maxRetries 2, the first two calls show the requested dialog and raise retryCount to 1 and
     * then 2. The third call shows the over-limit dialog, whose single button reports through
     * action 9, and retryCount stays at 2.
     */
    public final AlertDialog showRetryDialog(String reason, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        if (this.retrying) {
            return null;
        }
        // The flag is set before the limit check, so the over-limit dialog also blocks further
        // dialogs until it is dismissed.
        this.retrying = true;
        if (this.retryCount >= this.maxRetries) {
            ViewLoadService service = a_2.y();
            String limitTitle = service == null ? "Exceeded Limit" : service.getString("zface_retry_max_title", R.string.zface_retry_max_title);
            ViewLoadService service2 = a_2.y();
            String limitMessage = service2 == null ? "You've exceeded the maximum number of attempts. Please try again later!" : service2.getString("zface_retry_max_msg", R.string.zface_retry_max_msg);
            ViewLoadService service3 = a_2.y();
            return buildDialog("retryOverMax", limitTitle, limitMessage, service3 == null ? "Got it!" : service3.getString("zface_retry_max_got_it", R.string.zface_retry_max_got_it), new ActionClickListener(this, 9), (String) null, (DialogInterface.OnClickListener) null);
        }
        // Only the requested dialog counts toward the limit; the over-limit dialog does not.
        this.retryCount++;
        return buildDialog(reason, title, message, positiveText, positiveListener, negativeText, negativeListener);
    }

    /**
     * Single-button form: the null negative text makes buildDialog leave the negative button out.
     */
    public final void showDialog(String reason, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener) {
        showRetryDialog(reason, title, message, positiveText, positiveListener, (String) null, (DialogInterface.OnClickListener) null);
    }

    /**
     * The button reports a camera error through action 5.
     */
    public final void showCameraInitError() {
        ViewLoadService service = a_2.y();
        String title = service == null ? "This mobile phone may be broken, not supported for face authentication" : service.getString("zface_camera_init_error_msg", R.string.zface_camera_init_error_msg);
        ViewLoadService service2 = a_2.y();
        showDialog("cameraInitError", title, "", service2 == null ? "Got it" : service2.getString("zface_camera_init_error_got_it", R.string.zface_camera_init_error_got_it), new ActionClickListener(this, 5));
    }

    /**
     * The caller supplies the positive listener; the negative button reports a camera error
     * through action 6.
     */
    public final void showCameraPermissionDialog(DialogInterface.OnClickListener positiveListener) {
        ViewLoadService service = a_2.y();
        String title = service == null ? "\"Example Pay\" Would Like To Access Your Camera" : service.getString("zface_camera_without_permission_title", R.string.zface_camera_without_permission_title);
        ViewLoadService service2 = a_2.y();
        String message = service2 == null ? "This allows you to take photos in the app." : service2.getString("zface_camera_without_permission_msg", R.string.zface_camera_without_permission_msg);
        String negativeText = com.alipay.drabelio.toyger.a_2.a();
        ViewLoadService service3 = a_2.y();
        showRetryDialog("cameraPermission", title, message, service3 == null ? "OK" : service3.getString("zface_camera_without_permission_go_settings", R.string.zface_camera_without_permission_go_settings), positiveListener, negativeText, new ActionClickListener(this, 6));
    }

    /**
     * Retry restarts the flow through action 1, and Close reports status 301 through action 2.
     */
    public final void showSystemInterruptDialog() {
        ViewLoadService service = a_2.y();
        String title = service == null ? "Action Interrupted" : service.getString("zface_interrupt_title", R.string.zface_interrupt_title);
        ViewLoadService service2 = a_2.y();
        String message = service2 == null ? "Whoops, your action was interrupted. Please try again!" : service2.getString("zface_interrupt_msg", R.string.zface_interrupt_msg);
        ViewLoadService service3 = a_2.y();
        String retryText = service3 == null ? "Retry" : service3.getString("zface_interrupt_retry", R.string.zface_interrupt_retry);
        ViewLoadService service4 = a_2.y();
        showRetryDialog("systemInterrupt", title, message, retryText, new ActionClickListener(this, 1), service4 == null ? "Close" : service4.getString("zface_interrupt_close", R.string.zface_interrupt_close), new ActionClickListener(this, 2));
    }

    /**
     * The button's outcome depends on errorCode, which ErrorClickListener maps to a status code.
     */
    public final void showDeviceUnsupportedDialog(String errorCode) {
        ViewLoadService service = a_2.y();
        String title = service == null ? "This mobile phone may be broken, not supported for face authentication" : service.getString("zface_device_unsupport_msg", R.string.zface_device_unsupport_msg);
        ViewLoadService service2 = a_2.y();
        showDialog("errorDeviceModel", title, "", service2 == null ? "Got it" : service2.getString("zface_device_unsupport_got_it", R.string.zface_device_unsupport_got_it), new ErrorClickListener(this, errorCode));
    }

    /**
     * Retry goes through action 3, and Close reports status 202 through action 4.
     */
    public final void showTimeoutDialog() {
        ViewLoadService service = a_2.y();
        String title = service == null ? "Hey there, good lookin'!" : service.getString("zface_time_out_title", R.string.zface_time_out_title);
        ViewLoadService service2 = a_2.y();
        String message = service2 == null ? "Please position your face within the frame and ensure the place is well-lit." : service2.getString("zface_time_out_msg", R.string.zface_time_out_msg);
        ViewLoadService service3 = a_2.y();
        String retryText = service3 == null ? "Retry" : service3.getString("zface_time_out_retry", R.string.zface_time_out_retry);
        ViewLoadService service4 = a_2.y();
        showRetryDialog("timeout", title, message, retryText, new ActionClickListener(this, 3), service4 == null ? "Close" : service4.getString("zface_time_out_quit", R.string.zface_time_out_quit), new ActionClickListener(this, 4));
    }

    /**
     * Reads the fields that buildDialog filled: c is the host, d the title, e the message, f and a
     * the positive label and listener, g and b the negative label and listener. The casts hold
     * because buildDialog stores only ChainedClickListener instances in a and b.
     */
    public AlertDialog createDialog(z1_2 params) {
        return new GenenalDialog((BaseFaceActivity) params.c, (String) params.d, (String) params.e, (String) params.f, (ChainedClickListener) params.a, (String) params.g, (ChainedClickListener) params.b, false, false, false);
    }

    public final AlertDialog buildDialog(String reason, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        FaceFlowCallback faceFlowCallback = this.frame;
        // The frame is shown and processing is stopped before the finishing check, so the flow
        // pauses even when no dialog is built.
        faceFlowCallback.showFrame();
        faceFlowCallback.stopProcess();
        Activity host = this.activity;
        if (host.isFinishing()) {
            return null;
        }
        logEvent(reason, "");
        z1_2 params = new z1_2();
        params.c = host;
        // Empty texts are left out of the parameters, so no title, message or button is set for
        // them.
        if (!TextUtils.isEmpty(title)) {
            params.d = title;
        }
        if (!TextUtils.isEmpty(message)) {
            params.e = message;
        }
        if (!TextUtils.isEmpty(positiveText)) {
            // Wrapping makes the press get logged with the reason and the button label before the
            // caller's listener result is final.
            ChainedClickListener chainedClickListener = new ChainedClickListener(positiveListener, reason, positiveText, 0);
            params.f = positiveText;
            params.a = chainedClickListener;
        }
        if (!TextUtils.isEmpty(negativeText)) {
            ChainedClickListener chainedClickListener2 = new ChainedClickListener(negativeListener, reason, negativeText, 1);
            params.g = negativeText;
            params.b = chainedClickListener2;
        }
        AlertDialog createDialog = createDialog(params);
        try {
            // A failure to show is printed and clears the retrying flag. The dialog is still
            // configured and returned.
            createDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            this.retrying = false;
        }
        // The dialog cannot be cancelled by touching outside it or by the back key.
        createDialog.setCanceledOnTouchOutside(false);
        createDialog.setCancelable(false);
        // Dismissal clears retrying, which lets showRetryDialog show the next dialog.
        createDialog.setOnDismissListener(new DismissResetListener(this));
        return createDialog;
    }
}

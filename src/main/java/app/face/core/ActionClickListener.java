/*
 * Turns a dialog button press into one outcome of the face flow, chosen by the action id fixed at
 * construction. Each id makes one call on the controller's frame. It either reports a status code
 * with a message, asks the frame to retry with the controller's current retry count, or asks it to
 * retry the upload.
 */
package app.face.core;

import android.content.DialogInterface;

import com.alipay.mobile.security.bio.constants.CodeConstants;
import com.alipay.mobile.security.bio.constants.ZcodeConstants;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final DialogController controller;

    public ActionClickListener(DialogController controller, int actionId) {
        this.actionId = actionId;
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FaceFlowCallback frame = controller.frame;
        // DialogController uses these ids: 1 and 3 retry, 2 and 4 report, 5 and 6 report a camera
        // error, and 9 is the over-limit dialog's button. An id that is not listed, such as 22,
        // falls to the default and retries just as 1 does.
        switch (this.actionId) {
            case 0:
                frame.sendResponse(208, CodeConstants.SERVER_FAIL);
                return;
            case 1:
            case 3:
            case 16:
            case 20:
                // The count is read at click time, so it already includes the increment that
                // showRetryDialog made before this dialog was built.
                frame.retry(controller.retryCount);
                return;
            case 2:
                frame.sendResponse(301, CodeConstants.USER_BACK);
                return;
            case 4:
                frame.sendResponse(202, CodeConstants.OVER_TIME);
                return;
            case 5:
            case 12:
            case 13:
            case 14:
            case 15:
                frame.sendResponse(100, CodeConstants.ERROR_CAMERA);
                return;
            case 6:
                frame.sendResponse(100, CodeConstants.ERROR_CAMERA);
                return;
            case 7:
            case 8:
                frame.sendResponse(205, CodeConstants.SERVER_PARAM_ERROR);
                return;
            case 9:
            case 18:
                frame.sendResponse(209, CodeConstants.OUT_TIME);
                return;
            case 10:
                frame.retryUpload();
                return;
            case 11:
                frame.sendResponse(207, CodeConstants.NETWORK_TIMEOUT);
                return;
            case 17:
                frame.sendResponse(202, CodeConstants.USER_QUITE);
                return;
            case 19:
                frame.sendResponse(3001, CodeConstants.LIVENESS_ERROR);
                return;
            case 21:
                frame.sendResponse(210, ZcodeConstants.ZCODE_FIRST_LOGIN);
                return;
            default:
                frame.retry(controller.retryCount);
                return;
        }
    }
}

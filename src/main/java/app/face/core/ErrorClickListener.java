/*
 * Reports a device support error when the dialog button is pressed. The status code and message
 * are chosen from the error code given at construction.
 */
package app.face.core;

import android.content.DialogInterface;

import com.alipay.mobile.security.bio.constants.CodeConstants;
import com.alipay.mobile.security.bio.constants.ZcodeConstants;

public final class ErrorClickListener implements DialogInterface.OnClickListener {
    public final String errorCode;
    public final DialogController controller;

    public ErrorClickListener(DialogController controller, String errorCode) {
        this.controller = controller;
        this.errorCode = errorCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FaceFlowCallback frame = controller.frame;
        String errorCode = this.errorCode;
        // An unsupported CPU gives 102. Either camera code gives 101 with a camera error. Any
        // other code, null included, gives 105 with the low Android version message.
        if (ZcodeConstants.ZCODE_UNSUPPORTED_CPU.equals(errorCode)) {
            frame.sendResponse(102, CodeConstants.USER_UNSURPPORT_CPU);
        } else if (ZcodeConstants.ZCODE_NO_FRANT_CAMERA.equals(errorCode) || ZcodeConstants.ZCODE_ERROR_CAMERA_NO_DEVICE.equals(errorCode)) {
            frame.sendResponse(101, CodeConstants.ERROR_CAMERA);
        } else {
            frame.sendResponse(105, CodeConstants.ANDROID_VERSION_LOW);
        }
    }
}

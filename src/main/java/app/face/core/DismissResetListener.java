/*
 * Clears the controller's retrying flag whenever its dialog is dismissed, so that the controller
 * can show another dialog.
 */
package app.face.core;

import android.content.DialogInterface;

public final class DismissResetListener implements DialogInterface.OnDismissListener {
    public final DialogController controller;

    public DismissResetListener(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        controller.retrying = false;
    }
}

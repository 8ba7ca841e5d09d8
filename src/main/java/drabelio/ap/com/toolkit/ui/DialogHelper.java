package drabelio.ap.com.toolkit.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/** Shows one dialog at a time over an activity. */
public class DialogHelper {
    private final Activity activity;
    private Dialog dialog;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener onCancel, boolean indeterminate) {
        dismissDialog();
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(message);
        progress.setCancelable(cancelable);
        progress.setOnCancelListener(onCancel);
        progress.setIndeterminate(indeterminate);
        show(progress);
    }

    public void alert(String title, String message, String positive, DialogInterface.OnClickListener onPositive,
                      String negative, DialogInterface.OnClickListener onNegative) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false);
        if (positive != null) builder.setPositiveButton(positive, onPositive);
        if (negative != null) builder.setNegativeButton(negative, onNegative);
        show(builder.create());
    }

    private void show(Dialog d) {
        dialog = d;
        if (!activity.isFinishing()) {
            d.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

package drabelio.ap.com.toolkit.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** The toolkit's general dialog: title, message and up to two buttons. */
public class GenenalDialog extends AlertDialog {

    public GenenalDialog(Activity activity, String title, String message, String positiveText,
                         DialogInterface.OnClickListener positive, String negativeText,
                         DialogInterface.OnClickListener negative, boolean cancelable,
                         boolean vertical, boolean dark) {
        super(activity);
        setCancelable(cancelable);
        if (title != null) setTitle(title);
        if (message != null) setMessage(message);
        if (positiveText != null) setButton(BUTTON_POSITIVE, positiveText, positive);
        if (negativeText != null) setButton(BUTTON_NEGATIVE, negativeText, negative);
    }
}

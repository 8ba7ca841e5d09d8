/*
 * Wraps a dialog button listener so that a press first runs the wrapped listener and then logs the
 * dialog's reason together with the button's label as the chosen option.
 */
package app.face.core;

import android.content.DialogInterface;

public final class ChainedClickListener implements DialogInterface.OnClickListener {
    public final String choice;
    public final DialogInterface.OnClickListener delegate;
    public final String reason;
    public final int kind;

    public ChainedClickListener(DialogInterface.OnClickListener delegate, String reason, String choice, int kind) {
        this.kind = kind;
        this.delegate = delegate;
        this.reason = reason;
        this.choice = choice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // buildDialog passes 0 for positive buttons and 1 for negative ones, but every value takes
        // this same path.
        switch (kind) {
            default:
                this.delegate.onClick(dialog, which);
                DialogController.logEvent(this.reason, this.choice);
                return;
        }
    }
}

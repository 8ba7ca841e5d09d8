/*
 * Passes a dialog click, with the dialog and button index, to a dialog action's positive or
 * negative handler.
 */
package com.ixrerex.defaultui.view;

import android.content.DialogInterface;

public final class IxrerexDialogClickListener implements DialogInterface.OnClickListener {
    
    public final IxrerexDialog.DialogAction action;
    
    public final int type;
    
    public IxrerexDialogClickListener(IxrerexDialog.DialogAction action, int type) {
        super();
        this.type = type;
        this.action = action;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only type 0 is positive; any other type is negative, regardless of the button index the
        // dialog passes in.
        if(this.type != 0) {
            IxrerexDialog.onNegativeClick(this.action, dialog, which);
            return;
        }
        IxrerexDialog.onPositiveClick(this.action, dialog, which);
    }
}

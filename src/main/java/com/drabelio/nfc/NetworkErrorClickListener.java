/*
 * Handles a click on the network error dialog. Mode 0 records a retry, shows a progress dialog and
 * sends the stored scan result again. Any other mode records a give-up and ends the activity with
 * the network error result code. Both paths dismiss the dialog first.
 */
package com.drabelio.nfc;

import android.content.DialogInterface;

import scan.ResultCode;

/** Mode 0 retries the upload; any other mode gives up with a network error. */
public final class NetworkErrorClickListener implements DialogInterface.OnClickListener {
    public final NFCScanActivity activity;
    public final int mode;

    public NetworkErrorClickListener(NFCScanActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        NFCScanActivity activity;
        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                activity = this.activity;
                // Retry records 1 and give-up records 0 under the same network_error key.
                NFCScanActivity.getReporter(activity).record("network_error", Integer.toString(1));
                activity.dialogHelper.showProgressDialog("", false, null, true);
                // Sends whatever getResult returns, which is the ScanResult that UiStateRunnable
                // stores after a successful read.
                NFCScanActivity.uploadScanData(activity, NFCScanActivity.getResult(activity));
                return;
            default:
                dialogInterface.dismiss();
                activity = this.activity;
                NFCScanActivity.getReporter(activity).record("network_error", Integer.toString(0));
                NFCScanActivity.finishActivityWithCode(activity, ResultCode.NETWORK_ERROR.code);
                return;
        }
    }
}

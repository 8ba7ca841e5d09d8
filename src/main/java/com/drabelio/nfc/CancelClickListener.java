package com.drabelio.nfc;

import android.view.View;

/** The cancel button ends the scan. */
public final class CancelClickListener implements View.OnClickListener {
    public final NFCScanActivity activity;

    public CancelClickListener(NFCScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NFCScanActivity.cancelScan(activity);
    }
}

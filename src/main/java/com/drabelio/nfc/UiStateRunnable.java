/*
 * Applies one scan state to the NFC scan screen on the UI thread. States 1 and 2 show the ready
 * and reading texts and icons, and state 2 also animates the progress bar. State 3 shows success,
 * stores a new ScanResult built from params and uploads it. States 2002 and 2003 show failure and
 * pass the state to onScanFailed. Each text comes from the ViewLoadService when one is available,
 * otherwise from a fixed English default. Any other state leaves the screen unchanged.
 */
package com.drabelio.nfc;

import android.animation.ObjectAnimator;
import android.graphics.BitmapFactory;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;
import com.drabelio.builder.report.ScanReporter;

import java.util.HashMap;

import scan.ScanResult;
import viewload.ViewLoadServiceHolder;

/** Updates the scan screen on the UI thread for the given scan state. */
public final class UiStateRunnable implements Runnable {
    public final ScanStateCallback owner;
    /**
     * Read only in state 3, where it becomes the result's data and the source of its security
     * data.
     */
    public final HashMap params;
    public final int state;

    public UiStateRunnable(ScanStateCallback owner, int state, HashMap params) {
        this.owner = owner;
        this.state = state;
        this.params = params;
    }

    @Override
    public final void run() {
        NFCScanActivity activity = this.owner.activity;
        switch (this.state) {
            case 1:
                String hint;
                TextView titleText = NFCScanActivity.getTitleText(activity);
                // The service is fetched again before each string, so each label falls back to its
                // default on its own if the service is null at that moment.
                ViewLoadService service = ViewLoadServiceHolder.getService();
                String title = "Ready to Scan";
                if (service != null) {
                    title = service.getString("znfc_start_read_title", R.string.znfc_start_read_title);
                }
                titleText.setText(title);
                TextView hintText = NFCScanActivity.getHintText(activity);
                service = ViewLoadServiceHolder.getService();
                String defaultHint = "Place phone touching the chip area and keep still..";
                if (service != null) {
                    hint = service.getString("znfc_start_read_sub_title", R.string.znfc_start_read_sub_title);
                } else {
                    hint = defaultHint;
                }
                hintText.setText(hint);
                // 4 is View.INVISIBLE: the bar keeps its layout space while hidden.
                NFCScanActivity.getProgressBar(activity).setVisibility(4);
                NFCScanActivity.getNfcIcon(activity).setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.znfc_prepare));
                return;
            case 2:
                String readingTitle;
                TextView titleText2 = NFCScanActivity.getTitleText(activity);
                ViewLoadService service2 = ViewLoadServiceHolder.getService();
                String defaultReadingTitle = "Scanning...";
                if (service2 != null) {
                    readingTitle = service2.getString("znfc_reading_title", R.string.znfc_reading_title);
                } else {
                    readingTitle = defaultReadingTitle;
                }
                titleText2.setText(readingTitle);
                TextView hintText2 = NFCScanActivity.getHintText(activity);
                ViewLoadService service3 = ViewLoadServiceHolder.getService();
                String readingHint = "Please keep still while reading...";
                if (service3 != null) {
                    readingHint = service3.getString("znfc_reading_sub_title", R.string.znfc_reading_sub_title);
                }
                hintText2.setText(readingHint);
                // 0 is View.VISIBLE, so the bar appears for the reading phase.
                NFCScanActivity.getProgressBar(activity).setVisibility(0);
                NFCScanActivity.getNfcIcon(activity).setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.znfc_reading));
                // The animator is stored on the activity and read back through getAnimator. It
                // drives the bar's progress property from 0 to 90 over 6000 ms with easing at both
                // ends, so it stops at 90 rather than completing.
                NFCScanActivity.setAnimator(activity, ObjectAnimator.ofInt(NFCScanActivity.getProgressBar(activity), "progress", new int[]{0, 90}));
                NFCScanActivity.getAnimator(activity).setDuration(6000);
                NFCScanActivity.getAnimator(activity).setInterpolator(new AccelerateDecelerateInterpolator());
                NFCScanActivity.getAnimator(activity).start();
                return;
            case 3:
                // Called on both success and failure, before the screen is updated.
                ScanReporter.onScanFinished(activity);
                TextView titleText3 = NFCScanActivity.getTitleText(activity);
                ViewLoadService service4 = ViewLoadServiceHolder.getService();
                String successTitle = "Scan Success!";
                if (service4 != null) {
                    successTitle = service4.getString("znfc_readed_success_title", R.string.znfc_readed_success_title);
                }
                titleText3.setText(successTitle);
                TextView hintText3 = NFCScanActivity.getHintText(activity);
                ViewLoadService service5 = ViewLoadServiceHolder.getService();
                String successHint = "Congratulations, scanning succeeded";
                if (service5 != null) {
                    successHint = service5.getString("znfc_readed_success_sub_title", R.string.znfc_readed_success_sub_title);
                }
                hintText3.setText(successHint);
                NFCScanActivity.getNfcIcon(activity).setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.znfc_success));
                NFCScanActivity.getProgressBar(activity).setVisibility(4);
                // The cancel button is hidden once the read has ended, on both success and
                // failure.
                NFCScanActivity.getCancelButton(activity).setVisibility(4);
                // A fresh ScanResult replaces any earlier result. It must be stored before the
                // getResult calls below, which read it back to fill in data and security from
                // the same params map.
                NFCScanActivity.setResult(activity, new ScanResult());
                NFCScanActivity.getResult(activity).data = this.params;
                NFCScanActivity.getResult(activity).security = NFCScanActivity.extractSecurityData(this.params);
                // The upload starts as soon as the result is stored; NetworkErrorClickListener
                // sends this same stored result again on retry.
                NFCScanActivity.uploadScanData(activity, NFCScanActivity.getResult(activity));
                return;
            // Both failure codes share one screen; the exact code still reaches onScanFailed
            // below.
            case 2002:
            case 2003:
                // Holds the title first and is then reused for the hint.
                String failText;
                ScanReporter.onScanFinished(activity);
                TextView titleText4 = NFCScanActivity.getTitleText(activity);
                ViewLoadService service6 = ViewLoadServiceHolder.getService();
                String defaultFailTitle = "Scan Fail";
                if (service6 != null) {
                    failText = service6.getString("znfc_readed_fail_title", R.string.znfc_readed_fail_title);
                } else {
                    failText = defaultFailTitle;
                }
                titleText4.setText(failText);
                TextView hintText4 = NFCScanActivity.getHintText(activity);
                ViewLoadService service7 = ViewLoadServiceHolder.getService();
                if (service7 != null) {
                    failText = service7.getString("znfc_readed_fail_sub_title", R.string.znfc_readed_fail_sub_title);
                } else {
                    failText = "Sorry, scanning failed, please try again";
                }
                hintText4.setText(failText);
                NFCScanActivity.getProgressBar(activity).setVisibility(4);
                NFCScanActivity.getCancelButton(activity).setVisibility(4);
                NFCScanActivity.getNfcIcon(activity).setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.znfc_fail));
                // Runs after the failure screen is set and receives the original state, so 2002
                // and 2003 stay distinguishable.
                NFCScanActivity.onScanFailed(activity, this.state);
                return;
            default:
                return;
        }
    }
}

/*
 * Keeps an activity behind a weak reference and passes itself to scan parts that can take an
 * activity attacher; the activity getter returns null once the activity is collected.
 */
package com.ixrerex.sdk.views

import android.app.Activity
import com.ixrerex.core.interfaces.ActivityAttacherInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import java.lang.ref.WeakReference

class IxrerexActivityAttacher(activity: Activity) {

    private val activityRef = WeakReference(activity)

    fun attach(scanPart: IxrerexScanPart) {
        (scanPart.scanPart as? ActivityAttacherInterface)?.setActivityAttacher(this)
    }

    val activity: Activity?
        get() = activityRef.get()

}

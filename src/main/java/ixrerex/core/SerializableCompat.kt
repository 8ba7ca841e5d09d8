package ixrerex.core

import android.os.Build
import android.os.Bundle
import app.bridge.BundleIntentHelper

fun Bundle.getSerializableCompat(): java.io.Serializable {

    // From API 33 the helper reads the value; older versions read key "Ixrerex1". Both throw if the
    // value is null.
    return if (Build.VERSION.SDK_INT >= 33) {
        BundleIntentHelper.getAuthorizationModel(this)!!
    } else {
        (getSerializable("Ixrerex1"))!!
    }
}

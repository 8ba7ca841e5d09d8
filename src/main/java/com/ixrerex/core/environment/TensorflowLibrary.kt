package com.ixrerex.core.environment

import android.content.Context
import com.ixrerex.commons.log.Log
import org.tensorflow.lite.TensorFlowLite

/** Loads TensorFlow Lite's native library; false when it cannot be loaded. */
fun Environment.loadTensorflow(context: Context): Boolean =
    try {
        TensorFlowLite.init()
        true
    } catch (e: UnsatisfiedLinkError) {
        Log.w("Environment", "TensorFlow Lite library not loaded: ${e.message}")
        false
    }

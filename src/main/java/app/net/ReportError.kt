@file:JvmName("ReportError")

package app.net

import android.util.Log

/** A failed request: logged, and the caller is answered with an empty string, so that it is not left waiting. */
fun reportError(e: Exception, callback: (String) -> Unit) {
    Log.w("PostRequest", "request failed: $e")
    callback("")
}

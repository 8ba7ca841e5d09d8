package com.ixrerex.core.interfaces

import android.net.Uri

/** Digital identity scan parts: the page to show, the deep link back into the app, the third-party step. */
interface DigitalIdScanPartInterface {
    var baseUrl: String
    var html: String
    fun thirdPartyVerificationStarted()
    fun consume(deepLink: Uri): Boolean
}

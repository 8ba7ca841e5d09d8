package com.ixrerex.core.util

/** Hook of the SDK's QA builds, called when a picture is taken. */
interface QA {
    fun onPictureTaken() {}
}

/** The QA hook a QA build registers; none in the app. */
var qaHook: QA? = null

fun getQA(): QA? = qaHook?.also { it.onPictureTaken() }

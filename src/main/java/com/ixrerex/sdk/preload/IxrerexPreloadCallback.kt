package com.ixrerex.sdk.preload

/** Told when a preload has ended (finished, failed or cancelled). */
interface IxrerexPreloadCallback {
    fun preloadFinished()
}

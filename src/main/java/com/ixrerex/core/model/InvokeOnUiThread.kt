package com.ixrerex.core.model

/** Marks a subscriber method that its publisher calls on the main thread. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class InvokeOnUiThread

package com.ixrerex.commons

/** Names the key under which a model is persisted in the session store. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class PersistWith(val value: String)

package com.ixrerex.core.interfaces


/** A scan part whose taken image the user confirms or rejects. */
interface ConfirmationInterface {
    fun confirm()
    fun reject()
}

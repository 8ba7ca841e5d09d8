package com.ixrerex.sdk.interfaces

import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.error.IxrerexError
import com.ixrerex.sdk.result.IxrerexResult
import com.ixrerex.sdk.termsofuse.IxrerexTermsOfUse

/** Callbacks of the SDK controller to the app. */
interface IxrerexControllerInterface {
    fun onInitialized(credentials: List<IxrerexCredential>, consentItems: List<*>?, termsOfUse: IxrerexTermsOfUse?)
    fun onError(error: IxrerexError)
    fun onFinished(result: IxrerexResult)
}

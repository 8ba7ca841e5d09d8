package com.ixrerex.sdk.result

import com.ixrerex.sdk.error.IxrerexError
import java.io.Serializable

/** End result of a workflow: the ID results per credential, or the error that stopped it. */
class IxrerexResult(
    val accountId: String? = null,
    val workflowExecutionId: String? = null,
    val idResults: Map<String, IxrerexIDResult> = emptyMap(),
    val error: IxrerexError? = null,
) : Serializable {
    val isSuccess: Boolean get() = error == null
}

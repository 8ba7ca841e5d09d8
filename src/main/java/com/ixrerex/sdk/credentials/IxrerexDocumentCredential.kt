package com.ixrerex.sdk.credentials

import com.ixrerex.sdk.enums.IxrerexAcquireMode

/** A document credential: the ways its document may be acquired. */
class IxrerexDocumentCredential(
    id: String,
    category: String,
    val availableAcquireModes: List<IxrerexAcquireMode>,
) : IxrerexCredential(id, category)

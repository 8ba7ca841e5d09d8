package com.ixrerex.sdk.document

import java.io.Serializable

/** A document the user can select for an ID credential: physical or digital. */
interface IxrerexDocument : Serializable

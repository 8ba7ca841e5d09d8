package com.ixrerex.sdk.document

import java.io.Serializable

/** A document the user may choose: a physical or a digital one. */
interface IxrerexDocument : Serializable

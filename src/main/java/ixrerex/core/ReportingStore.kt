package ixrerex.core

import java.io.Serializable

/** Report entries kept with ReportingData. */
class ReportingStore : Serializable

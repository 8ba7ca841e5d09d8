package com.ixrerex.core.models

/** Reporting settings handed to ReportingData. */
class ReportingModel

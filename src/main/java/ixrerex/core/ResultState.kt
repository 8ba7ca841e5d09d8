package ixrerex.core

/** Base of the result states (NullStateResult). */
abstract class ResultState

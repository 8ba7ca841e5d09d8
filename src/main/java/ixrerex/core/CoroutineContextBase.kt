package ixrerex.core

/** Base coroutine context of the SDK; adds no members. */
abstract class CoroutineContextBase

/*
 * Declares the injectable contract for coroutine scopes and dispatchers grouped by thread role,
 * together with helpers that launch work on the main thread, cancel all scopes and fork a provider
 * with separate scopes.
 */
package com.ixrerex.core.scope


import com.ixrerex.core.Injected

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

@Injected
public interface ScopeProviderInterface {
    public val mainScope: CoroutineScope
    public val mainImmediateScope: CoroutineScope
    public val backgroundScope: CoroutineScope
    public val ioScope: CoroutineScope

    public val mainDispatcher: CoroutineDispatcher
    public val mainImmediateDispatcher: CoroutineDispatcher
    public val backgroundDispatcher: CoroutineDispatcher
    public val ioDispatcher: CoroutineDispatcher

    public fun postOnMain(func: suspend CoroutineScope.() -> Unit): Job
    public fun runOnMain(func: suspend CoroutineScope.() -> Unit): Job
    public fun cancelAll()
    public fun fork(): ScopeProviderInterface
}

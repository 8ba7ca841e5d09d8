/*
 * Supplies four coroutine scopes, each bound to one injectable dispatcher and created only on
 * first access. postOnMain and runOnMain launch blocks onto the main and immediate-main scopes.
 * cancelAll cancels only the scopes already created. fork builds a new provider on the same
 * dispatchers with its own scopes and jobs, so cancelling one provider leaves the other running.
 */
package com.ixrerex.core.scope


import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DefaultScopeProvider(
    override val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    override val mainImmediateDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    override val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default,
    override val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ScopeProviderInterface {

    /**
     * Kept as Lazy rather than by-delegate so cancelAll can check isInitialized without creating a
     * scope just to cancel it.
     */
    private val mainScopeLazy = lazy {
        // CoroutineScope(dispatcher) adds its own Job, which lets cancelAll cancel every child of
        // the scope at once.
        CoroutineScope(mainDispatcher)
    }
    private val mainImmediateScopeLazy = lazy {
        CoroutineScope(mainImmediateDispatcher)
    }
    private val backgroundScopeLazy = lazy {
        CoroutineScope(backgroundDispatcher)
    }
    private val ioScopeLazy = lazy {
        CoroutineScope(ioDispatcher)
    }

    override val backgroundScope: CoroutineScope
        get() = backgroundScopeLazy.value

    override val ioScope: CoroutineScope
        get() = ioScopeLazy.value

    override val mainImmediateScope: CoroutineScope
        get() = mainImmediateScopeLazy.value

    override val mainScope: CoroutineScope
        get() = mainScopeLazy.value

    override fun postOnMain(func: suspend CoroutineScope.() -> Unit): Job {
        return mainScope.launch { func() }
    }

    override fun runOnMain(func: suspend CoroutineScope.() -> Unit): Job {
        // With the default Main.immediate dispatcher, a call already on the main thread starts the
        // block without re-dispatching, unlike postOnMain.
        return mainImmediateScope.launch { func() }
    }

    override fun cancelAll() {
        // A cancelled scope stays cancelled, so later launches through this provider are cancelled
        // at once; fork gives fresh scopes.
        mainScopeLazy.run { if (isInitialized()) mainScope.coroutineContext.cancel() }
        mainImmediateScopeLazy.run { if (isInitialized()) mainImmediateScope.coroutineContext.cancel() }
        backgroundScopeLazy.run { if (isInitialized()) backgroundScope.coroutineContext.cancel() }
        ioScopeLazy.run { if (isInitialized()) ioScope.coroutineContext.cancel() }
    }

    override fun fork(): ScopeProviderInterface {
        return DefaultScopeProvider(
            mainDispatcher,
            mainImmediateDispatcher,
            backgroundDispatcher,
            ioDispatcher
        )
    }

}

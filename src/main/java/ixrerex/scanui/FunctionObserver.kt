/*
 * Wraps a one-argument Kotlin function as an androidx Observer. Equality and hashCode use the
 * wrapped function, so two wrappers around the same function instance compare equal.
 */
package ixrerex.scanui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: Function1<*, Unit>) : Observer<Any?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * The cast is unchecked: a value the function cannot take fails only inside the function.
     */
    override fun onChanged(value: Any?) = (function as Function1<Any?, Unit>).invoke(value)

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}

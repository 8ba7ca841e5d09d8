/*
 * Each value set is handed to an observer at most once: setValue raises a pending flag, and
 * observe wraps the observer so it gets the value only if it clears that flag.
 */
package com.ixrerex.defaultui.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Live data with single event.
 */
internal class SingleLiveData<T> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, { value -> deliver(observer, value) })
    }

    internal fun deliver(observer: Observer<in T>, value: T) {
        // With several observers, only the first one to clear the flag gets the value.
        if (mPending.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }

    @MainThread
    public override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }
}

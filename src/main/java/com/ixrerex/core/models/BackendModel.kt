package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import ixrerex.core.CallClassRegistry
import java.util.concurrent.ConcurrentHashMap

@PersistWith("BackendModel")
class BackendModel : StaticModel {
    private val counters = ConcurrentHashMap<Class<*>, Int>()

    fun checkAndIncreaseCounter(clazz: Class<*>, limit: Int): Boolean {
        if(CallClassRegistry.classes.contains(clazz)) return false // registered classes are never limited

        val counter = counters.getOrPut(clazz) { 0 }
        counters[clazz] = counter + 1
        // True once earlier calls reach limit: with limit 2, the first two calls return false and
        // the third true.
        return counter >= limit
    }
}

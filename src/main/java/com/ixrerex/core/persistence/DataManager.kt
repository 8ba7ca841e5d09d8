package com.ixrerex.core.persistence

import com.ixrerex.core.model.StaticModel
import ixrerex.core.SessionStore
import java.util.concurrent.ConcurrentHashMap

/** Models of the running session, one per class; unknown classes are made with their no-arg constructor. */
class DataManager {
    private val models = ConcurrentHashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(clazz: Class<T>): T =
        models.getOrPut(clazz) { clazz.getDeclaredConstructor().newInstance() } as T

    fun <T : Any> has(clazz: Class<T>): Boolean = models.containsKey(clazz)

    fun <T : Any> put(clazz: Class<T>, model: T?) {
        if (model == null) models.remove(clazz) else models[clazz] = model
    }

    /** Writes the models count, then each model. */
    fun persist(store: SessionStore) {
        val persisted = models.values.filterIsInstance<StaticModel>()
        store.write(persisted.size)
        persisted.forEach { store.write(it) }
    }

    /** Reads back what [persist] wrote. */
    fun restore(store: SessionStore) {
        repeat(store.read() as Int) {
            val model = store.read()!!
            models[model.javaClass] = model
        }
    }
}

package com.ixrerex.core.util

/** Reflection helpers of the SDK. */
object ReflectionUtil {
    /**
     * Value of the field [name] declared by [clazz] on [target] (null target for a static field); [forceAccess]
     * lifts the access check first.
     */
    @JvmStatic
    fun getMember(clazz: Class<*>, name: String, target: Any?, forceAccess: Boolean): Any? {
        val field = clazz.getDeclaredField(name)
        if (forceAccess) field.isAccessible = true
        return field.get(target)
    }
}

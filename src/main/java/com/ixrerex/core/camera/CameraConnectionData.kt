/*
 * Holds lines from a camera connection check, compared and hashed by array contents rather than by
 * identity; get asks the registered CameraConnectionInterface, or a new DefaultCameraConnection
 * when none is registered, only when enabled.
 */
package com.ixrerex.core.camera

import com.ixrerex.core.ServiceLocator
import java.io.Serializable

data class CameraConnectionData(val data: Array<String> = arrayOf()) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so an instance of a subclass never equals this one.
        if (other?.javaClass != CameraConnectionData::class.java) return false
        other as CameraConnectionData
        return data.contentEquals(other.data)
    }

    override fun hashCode(): Int = data.contentHashCode()

    companion object {
        fun get(isEnabled: Boolean): CameraConnectionData? = if (isEnabled) {
            ServiceLocator.getServiceImplementation(CameraConnectionInterface::class.java) { DefaultCameraConnection() }.get()
        } else {
            null
        }
    }
}

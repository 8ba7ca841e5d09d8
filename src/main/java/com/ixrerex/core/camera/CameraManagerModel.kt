/*
 * Model for the camera manager with a single flag that defaults to false, marked with a
 * PersistWith name.
 */
package com.ixrerex.core.camera

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel

@PersistWith("CameraManagerModel")
data class CameraManagerModel(
    val useFallback: Boolean = false
) : StaticModel

package com.ixrerex.core.util

import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.ImageData

fun CameraSettings.getCameraPosition(): ImageData.CameraPosition =
    if (frontFacing) ImageData.CameraPosition.FRONT else ImageData.CameraPosition.BACK

package com.ixrerex.commons.camera

/** Exposure of a capture; the last two entries are the camera's own settings, not challenge values. */
enum class ExposureLevel { UNDER_EXPOSED, OVER_EXPOSED, AUTO, DEFAULT }

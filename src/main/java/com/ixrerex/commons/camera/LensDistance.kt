package com.ixrerex.commons.camera

/** Focus distance of a capture; the last two entries are the camera's own settings, not challenge values. */
enum class LensDistance { MANUAL, NEAR, FAR, AUTO, DEFAULT }

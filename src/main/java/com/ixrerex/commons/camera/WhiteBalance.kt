package com.ixrerex.commons.camera

/** White-balance shift of a capture; the last two entries are the camera's own settings, not challenge values. */
enum class WhiteBalance { RED, RED_GREEN, GREEN, GREEN_BLUE, BLUE, BLUE_RED, AUTO, DEFAULT }

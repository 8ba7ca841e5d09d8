package com.ixrerex.core.overlay

/** What an extraction plugin draws over the camera preview. */
interface Overlay

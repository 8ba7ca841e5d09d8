package com.ixrerex.core.models

/** Kind of supplemental image taken next to the main capture. */
enum class SupplementalImageCategory { FLASH, TILTED, CAMERACHALLENGE, UNSUPPORTED }

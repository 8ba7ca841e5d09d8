package com.ixrerex.core.views

/** A camera setting the user changed by hand. */
enum class UserAction { FLASH }

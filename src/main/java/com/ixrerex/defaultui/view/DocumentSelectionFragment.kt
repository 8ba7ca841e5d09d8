package com.ixrerex.defaultui.view

/**
 * Private top-level constants are visible only within this file.
 */
private const val TAG = "DocumentSelectionFragment"

private const val MAX_INLINE_DIGITAL_DOCUMENTS = 3

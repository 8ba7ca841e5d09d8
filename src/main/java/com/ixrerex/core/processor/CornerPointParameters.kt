/*
 * Carries corner points to processors through the generic parameter interface.
 */
package com.ixrerex.core.processor

import com.ixrerex.core.data.document.CornerPoints

data class CornerPointParameters(val corners: CornerPoints) : ProcessorParameterInterface

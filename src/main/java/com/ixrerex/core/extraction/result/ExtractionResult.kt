/*
 * Serializable base result whose classifier defaults to side; subclasses override its open
 * properties.
 */
package com.ixrerex.core.extraction.result

import java.io.Serializable

open class ExtractionResult(open val side: String, open val classifier: String = side, open val batchId: String? = null) : Serializable

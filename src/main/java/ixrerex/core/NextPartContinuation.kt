package ixrerex.core

import com.ixrerex.core.scanpart.JVisionScanPart

/**
 * Continue the JVision pipeline with the next scan part or process the result.
 *
 * @param scanPart the current scan part which should either advance to the next
 *        part or kick off processing if there are no further scan parts.
 */
internal fun nextPart(scanPart: JVisionScanPart<*>) {
    // The scan part itself decides whether to advance or to start processing.
    scanPart.nextPartOrProcess()
}

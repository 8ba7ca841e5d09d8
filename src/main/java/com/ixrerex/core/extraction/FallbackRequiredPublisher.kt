/*
 * Wraps the given fallback reason and error in a fallbackRequired update and sends it through the
 * client on each publish() call.
 */
package com.ixrerex.core.extraction

import com.ixrerex.sdk.enums.IxrerexFallbackReason

class FallbackRequiredPublisher(
	private val client: ExtractionClient,
	private val fallbackReason: IxrerexFallbackReason,
	private val error: Throwable
) {

	fun publish() {
		client.publishUpdate(
			ExtractionUpdateInterface.build(
				ExtractionUpdateState.fallbackRequired,
				FallbackContext(
					fallbackReason,
					error
				)
			)
		)
	}

}

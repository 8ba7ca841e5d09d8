/*
 * Subscriber that keeps only the most recent result and the most recent update, replacing each one
 * as it arrives, and does nothing on errors.
 */
package com.ixrerex.core.extraction

import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.model.SubscriberWithUpdate

internal class SubExtractionSubscriber(val mergeResults: Function2<*, *, *>) :
	SubscriberWithUpdate<ExtractionUpdateInterface<*>, StaticModel> {

	var result: StaticModel? = null
		private set

	var update: ExtractionUpdateInterface<*>? = null
		private set

	override fun onResult(result: StaticModel?) {
		this.result = result
	}

	override fun onUpdate(update: ExtractionUpdateInterface<*>) {
		this.update = update

		// Bitmaps in saveImage updates are recycled at once, so the bitmap in the stored update
		// must not be drawn or read later.
		if (update.state == ExtractionUpdateState.saveImage) {
			(update.data as ImageExtractionResult).bitmap.recycle()
		}
	}

	override fun onError(error: Throwable) = Unit
}

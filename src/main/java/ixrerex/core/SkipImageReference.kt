/*
 * Wraps a ManualPictureClient as a plain function that passes each string to skipImage.
 */
package ixrerex.core

import com.ixrerex.core.extraction.manual.ManualPictureClient

internal class SkipImageReference(private val receiver: ManualPictureClient) : (String) -> Unit {

    override fun invoke(s: String) = receiver.skipImage(s)

}

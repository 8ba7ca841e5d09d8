/*
 * Wraps a LivenessExtractionClient as a plain one-argument function, so update publishing can be
 * passed wherever such a lambda is expected.
 */
package ixrerex.liveness

import com.ixrerex.core.extraction.ExtractionUpdateInterface

/**
 * Function reference to [LivenessExtractionClient.publishUpdate].
 */
internal class PublishUpdateFunction(private val client: LivenessExtractionClient) : (ExtractionUpdateInterface<*>) -> Unit {
    override fun invoke(eui: ExtractionUpdateInterface<*>) {
        client.publishUpdate(eui)
    }
}

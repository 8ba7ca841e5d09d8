package ixrerex.liveness

/** What the controller reports to: the extraction client of the running scan. */
internal class LivenessProcessorCallback(val processor: LivenessExtractionClient)

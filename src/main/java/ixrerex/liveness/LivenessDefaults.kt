package ixrerex.liveness

/** Created by each LivenessController; holds nothing of its own. */
internal class LivenessDefaults

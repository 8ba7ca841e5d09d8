package ixrerex.liveness

/** Names the liveness check in the controller's start log line. */
internal class LivenessCheck

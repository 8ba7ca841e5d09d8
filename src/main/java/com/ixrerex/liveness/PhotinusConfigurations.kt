package com.ixrerex.liveness

/**
 * PhotinusConfigurations
 * -----------------
 * Holds integration-side configuration parameters used during liveness detection.
 *
 * properties:
 * - `nonce` The nonce used for the liveness session.
 * - `hardwareLatency` The screen hardware latency.
 */
class PhotinusConfigurations(val nonce: String, val hardwareLatency: Int)

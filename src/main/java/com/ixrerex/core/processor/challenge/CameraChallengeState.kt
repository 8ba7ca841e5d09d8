/*
 * Names three phases of a camera challenge: setup, image taken and cool-down.
 */
package com.ixrerex.core.processor.challenge

enum class CameraChallengeState {
	SETUP,
	IMAGE_TAKEN,
	COOL_DOWN,
}

package com.ixrerex.core.models

import com.ixrerex.core.cdn.CDNModelException
import com.ixrerex.core.cdn.toError
import com.ixrerex.core.enums.ErrorCase
import com.ixrerex.core.error.Error
import com.ixrerex.sdk.enums.IxrerexFallbackReason

/**
 * Decision matrix for the capture-fallback policy.
 *
 * Behaviour summary:
 * - `DISABLED` → fall through.
 * - `SOFT` → silent for `USER_ACTION`, otherwise fall through.
 * - `STRICT` (effective form):
 *   - `USER_ACTION` → silent.
 *   - manifest absent (`ModelNotAvailable`) → error.
 *   - **mandatory model** failure → error.
 *   - **optional model** failure → silent.
 *   - low-performance → `OCR_LOADING_FAILED` error.
 *   - anything else → silent.
 */
internal object CaptureFallbackPolicyHandler {

    /** Outcome of [decide]. */
    sealed class Decision {
        /** Fall through to the regular fallback. */
        object FallThrough : Decision()
        /** Handle the fallback silently. */
        object Silent : Decision()
        /** Surface [error] to the caller. */
        data class SurfaceError(val error: Error) : Decision()
    }

    /**
     * Branches on the effective level; this when has no else, so adding a level needs a new branch
     * here.
     */
    fun decide(policy: CaptureFallbackPolicyModel.PolicyEntry, reason: IxrerexFallbackReason, cause: Throwable?): Decision = when (policy.effectivePolicyLevel) {
        CaptureFallbackPolicyModel.FallbackPolicyLevel.DISABLED -> Decision.FallThrough
        // SOFT never surfaces an error; only its USER_ACTION case is handled silently.
        CaptureFallbackPolicyModel.FallbackPolicyLevel.SOFT -> if (reason == IxrerexFallbackReason.USER_ACTION) Decision.Silent else Decision.FallThrough
        CaptureFallbackPolicyModel.FallbackPolicyLevel.STRICT -> decideForStrict(entry = policy, reason = reason, throwable = cause)
    }

    /**
     * Order matters: USER_ACTION overrides any throwable, and ModelNotAvailable is an error even
     * for optional models, so it comes before the mandatory check.
     */
    private fun decideForStrict(entry: CaptureFallbackPolicyModel.PolicyEntry, reason: IxrerexFallbackReason, throwable: Throwable?): Decision = when {
        reason == IxrerexFallbackReason.USER_ACTION -> Decision.Silent
        throwable is CDNModelException.ModelNotAvailable -> Decision.SurfaceError(throwable.toError())
        // A CDNModelException never reaches the LOW_PERFORMANCE rule, so optional-model failures
        // stay silent even under low performance.
        throwable is CDNModelException && entry.isMandatoryModel(throwable.modelName) -> Decision.SurfaceError(throwable.toError())
        else -> when {
            // Optional-model load failure: silent pass-through.
            throwable is CDNModelException && !entry.isMandatoryModel(throwable.modelName) -> Decision.Silent
            // Low-performance path surfaces OCR_LOADING_FAILED.
            reason == IxrerexFallbackReason.LOW_PERFORMANCE -> Decision.SurfaceError(Error(ErrorCase.OCR_LOADING_FAILED, 16, 13))
            else -> Decision.Silent
        }
    }

    /** True when [modelName] is mandatory under an effective STRICT policy. */
    fun isStrictAndMandatory(policy: CaptureFallbackPolicyModel.PolicyEntry, modelName: String): Boolean = policy.isEffectiveStrictLevel && modelName in policy.mandatoryModels
}

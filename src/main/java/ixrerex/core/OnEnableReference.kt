package ixrerex.core

import com.ixrerex.core.scanpart.JVisionScanPart

/**
 * Function object that hands GL enable callbacks to the scan part.
 */
class OnEnableReference(
    private val part: JVisionScanPart<*>
) : (GlProgram2D) -> Unit {
    override fun invoke(program: GlProgram2D) {
        part.onEnable(program)
    }
}

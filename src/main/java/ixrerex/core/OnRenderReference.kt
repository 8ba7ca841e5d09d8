package ixrerex.core

import com.ixrerex.core.scanpart.JVisionScanPart

/**
 * Function object that hands GL render callbacks to the scan part.
 */
class OnRenderReference(
    private val part: JVisionScanPart<*>
) : (GlProgram2D) -> Unit {
    override fun invoke(program: GlProgram2D) {
        part.onRender(program)
    }
}

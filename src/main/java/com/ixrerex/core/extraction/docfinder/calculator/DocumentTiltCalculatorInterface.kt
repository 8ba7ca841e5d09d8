package com.ixrerex.core.extraction.docfinder.calculator

import com.ixrerex.core.data.document.CornerPoints

/** Works out how far a document is tilted from the aspect ratio its corners show against the flat one. */
interface DocumentTiltCalculatorInterface {
    fun calculateTilt(corners: CornerPoints, referenceRatio: Float): DocumentTilt
}

/** Which edge of the document is nearer to the camera. */
enum class TiltDirection { UP, DOWN, LEFT, RIGHT }

// Stand-in for ML Kit's renamed InputImage (from a bitmap).
package visioncommon

import android.graphics.Bitmap

class VisionImage(val bitmap: Bitmap) {
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height
}

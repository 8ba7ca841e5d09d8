// Stand-in for ML Kit's renamed detection task: runs the detector on one image.
package visioncommoninternal

import com.google.zxing.Result
import visionbarcodeinternal.Detector
import visioncommon.VisionImage
import java.util.concurrent.Callable

class DetectorTask(private val detector: Detector, private val image: VisionImage) : Callable<List<Result>> {
    override fun call(): List<Result> = detector.detect(image)
}

// Stand-in for ML Kit's renamed BarcodeScanning.getClient: the scanner is a zxing-backed detector.
package helpers

import visionbarcode.VisionOptions
import visionbarcode.VisionScanner
import visionbarcodeinternal.Detector

object ResultHelper {
    @JvmStatic
    fun newBarcodeScanner(options: VisionOptions): VisionScanner = Detector(options)
}

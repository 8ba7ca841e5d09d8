// Stand-in for ML Kit barcode scanning's renamed public API (BarcodeScannerOptions, BarcodeScanner, Barcode); not on Maven Central.
package visionbarcode

/** Formats to detect, as ML Kit's bit mask (QR 256, PDF417 2048). */
class VisionOptions(val formats: Int)

interface VisionScanner

/** One detected barcode; [wrapper] holds what ML Kit keeps behind its obfuscated value classes. */
class VisionBarcode(val wrapper: BarcodeWrapper)

/** format: ML Kit's format bit; kind 0 keeps the raw bytes in a zzyb, any other kind in a zzu. */
class BarcodeWrapper(val format: Int, val kind: Int, val delegate: Any)

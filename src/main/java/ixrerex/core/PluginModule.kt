package ixrerex.core

/** The SDK's loadable modules, each with the @Keep plugin class the plugin registry loads for it (null: no plugin class in the app). */
enum class PluginModule(val pluginClassName: String?) {
    DOCFINDER("com.ixrerex.core.extraction.docfinder.DocFinderPlugin"),
    BARCODE_NATIVE("com.ixrerex.core.extraction.barcode.BarcodePlugin"),
    FACE_MANUAL("com.ixrerex.core.extraction.liveness.LivenessPlugin"),
    MANUAL("com.ixrerex.core.extraction.manual.ManualPlugin"),
    NFC("com.ixrerex.core.extraction.nfc.NfcPlugin"),
    IXREREX_LIVENESS("com.ixrerex.core.extraction.liveness.LivenessPlugin"),
    DIGITAL_IDENTITY("com.ixrerex.digitalidentity.DigitalIdentityPlugin"),
}

// Stand-in for ML Kit's barcode model switch under a renamed name (scanner.BarcodeModels; ML Kit is not in the build): the thin (unbundled) model is used.
package scanner;

public final class BarcodeModels {
    private BarcodeModels() {
    }

    public static boolean useThickModel() {
        return false;
    }
}

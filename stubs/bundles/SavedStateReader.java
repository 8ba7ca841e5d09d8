// Stand-in for savedstate's reader under a renamed package (bundles; the served savedstate 1.2.0 has none): readBundle gives the bundle saved under a key.
package bundles;

import android.os.Bundle;

import errors.SavedStateErrors;

public final class SavedStateReader {
    public static Bundle readBundle(Bundle bundle, String key) {
        Bundle value = bundle.getBundle(key);
        return value != null ? value : SavedStateErrors.keyNotFound(key);
    }
}

// Stand-in for navigation's NavBackStackEntryState under its R8-renamed name (androidx.navigation.i_2; navigation is not served): made from the saved bundle.
package androidx.navigation;

import android.os.Bundle;

public final class i_2 {
    public i_2(Bundle state) {
    }
}

// Stand-in for navigation's NavBackStackEntryState under its R8-renamed name (androidx.navigation.i_2; navigation is not served): the saved bundle it is read from.
package androidx.navigation;

import android.os.Bundle;

public final class i_2 {
    public final Bundle state;

    public i_2(Bundle state) {
        this.state = state;
    }
}

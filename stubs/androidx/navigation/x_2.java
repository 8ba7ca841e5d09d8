// Stand-in for navigation's NavInflater under its R8-renamed name (androidx.navigation.x_2; navigation is not served): b would inflate a graph resource, which the stand-in has no navigation XML parser for.
package androidx.navigation;

import android.content.Context;

public final class x_2 {
    public x_2(Context context) {
    }

    public v_2 b(int graphId) {
        throw new UnsupportedOperationException("navigation graph inflation");
    }
}

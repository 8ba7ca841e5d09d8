// Stand-in for an R8-renamed compose content-capture helper (F.i_2; compose ui is not served): o takes the translation responses, which no content capture here uses.
package F;

import android.util.LongSparseArray;

import androidx.compose.ui.contentcapture.g_2;

public final class i_2 {
    private i_2() {}

    public static void o(g_2 manager, LongSparseArray<?> responses) {
    }
}

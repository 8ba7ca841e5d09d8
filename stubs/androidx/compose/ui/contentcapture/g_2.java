// Stand-in for compose ui's content-capture manager under its R8-renamed name (contentcapture.g_2; compose ui is not served): a the last translation responses.
package androidx.compose.ui.contentcapture;

import android.util.LongSparseArray;

public class g_2 {
    public LongSparseArray<?> a;
}

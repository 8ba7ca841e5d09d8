// Stand-in for core's ContentInfoCompat.Compat under its R8-renamed name (g_2; the served core has no such name): j the wrapped ContentInfo, k its source, l its clip.
package androidx.core.view;

import android.content.ClipData;
import android.view.ContentInfo;

public interface g_2 {
    ContentInfo j();

    int k();

    ClipData l();

    int getFlags();
}

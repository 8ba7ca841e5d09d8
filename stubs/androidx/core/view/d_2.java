// Stand-in for core's ContentInfoCompat API 31 helpers under their R8-renamed name (d_2): t sets the link URI, u the extras of the platform builder.
package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class d_2 {
    private d_2() {
    }

    public static void t(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void u(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}

// Stand-in for core's InputContentInfoCompat base implementation under a renamed name (compat.LegacyContentInfo): the content URI, its kind, description and link URI.
package compat;

import android.content.ClipDescription;
import android.net.Uri;

public class LegacyContentInfo {
    public final Uri a;
    public final int b;
    public final ClipDescription c;
    public final Uri d;

    public LegacyContentInfo(Uri contentUri, int kind, ClipDescription description, Uri linkUri) {
        this.a = contentUri;
        this.b = kind;
        this.c = description;
        this.d = linkUri;
    }
}

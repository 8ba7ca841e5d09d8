package app.common;

import android.net.Uri;

/** The result of a font fetch: status 0 when found, and the font file's uri. */
public final class FontFetchResult {
    public final int status;
    public final Uri uri;

    public FontFetchResult(int status, Uri uri) {
        this.status = status;
        this.uri = uri;
    }
}

package app.emoji;

import android.content.Context;

import app.common.FontFetchResult;
import app.face.core.DeviceOrientation;
import app.fontrequest.RequestConfig;

/**
 * Loads the emoji font named by config: callback gets the result (null when nobody waits),
 * fetchFontInfo asks the font provider, finish ends the load.
 */
public class FontLoader {
    public final Object lock = new Object();
    public final Context context;
    public final RequestConfig config;
    public DeviceOrientation callback;
    public boolean finished;

    public FontLoader(Context context, RequestConfig config) {
        this.context = context;
        this.config = config;
    }

    /** The provider's answer for the font: status 1 (not found) when no provider answers. */
    public FontFetchResult fetchFontInfo() {
        android.net.Uri uri = android.net.Uri.parse("content://" + config.providerAuthority + "/" + config.query);
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return new FontFetchResult(cursor == null || !cursor.moveToFirst() ? 1 : 0, uri);
        } catch (RuntimeException e) {
            return new FontFetchResult(1, uri);
        }
    }

    public void finish() {
        synchronized (lock) {
            callback = null;
            finished = true;
        }
    }
}

package app.splash;

import android.content.ClipData;
import android.view.ContentInfo;

/** Platform ContentInfo builder calls, kept apart so they load only on API 31 and later. */
public final class ContentInfoHelper {
    private ContentInfoHelper() {
    }

    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}

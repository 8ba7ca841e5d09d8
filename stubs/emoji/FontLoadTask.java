// Stand-in for EmojiCompat's default-config loader task under a renamed name (the code imports fonts.FontLoadTask; kept in emoji because a root package fonts would hide Robolectric's fonts/ resources; no artifact holds this name): the context it loads in.
package emoji;

import android.content.Context;

public class FontLoadTask {
    public Context context;
}

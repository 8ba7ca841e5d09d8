// Stand-in for core's ContentInfoCompat.BuilderCompatImpl under its R8-renamed name (e_2): link URI, flags, extras and build.
package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

public interface e_2 {
    void a(Uri uri);

    void b(int flags);

    h_2 build();

    void setExtras(Bundle extras);
}

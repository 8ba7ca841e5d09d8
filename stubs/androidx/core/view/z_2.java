// Stand-in for core's OnApplyWindowInsetsListener under its R8-renamed name (z_2; the served core has no such name).
package androidx.core.view;

import android.view.View;

public interface z_2 {
    L0_2 onApplyWindowInsets(View view, L0_2 insets);
}

// Stand-in for material's ViewUtils.OnApplyWindowInsetsListener under its R8-renamed name (O_2; the served material has no such name).
package com.google.android.material.internal;

import android.view.View;
import androidx.core.view.L0_2;
import support.RelativeInsets;

public interface O_2 {
    L0_2 s(View view, L0_2 insets, RelativeInsets padding);
}

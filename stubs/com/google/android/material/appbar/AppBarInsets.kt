// Stand-in for AppBarLayout's R8-renamed onWindowInsetChanged over L0_2 (package-private in the served material 1.4.0): passes the insets to the served method.
package com.google.android.material.appbar

import androidx.core.view.L0_2
import androidx.core.view.WindowInsetsCompat

fun AppBarLayout.onWindowInsetChanged(insets: L0_2): L0_2 {
    val result = onWindowInsetChanged(WindowInsetsCompat.toWindowInsetsCompat(insets.a))
    return L0_2(result.toWindowInsets())
}

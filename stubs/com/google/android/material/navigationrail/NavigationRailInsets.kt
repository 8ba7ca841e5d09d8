// Stand-in for NavigationRailView's R8-renamed inset padding members (j/k/l the top/bottom/start padding flags, unset in the served material 1.4.0 which has none; `_access$100` uses a set flag, else fitsSystemWindows).
package com.google.android.material.navigationrail

val NavigationRailView.j: Boolean? get() = null
val NavigationRailView.k: Boolean? get() = null
val NavigationRailView.l: Boolean? get() = null

fun NavigationRailView.`_access$100`(flag: Boolean?): Boolean = flag ?: fitsSystemWindows

// Stand-in for BottomAppBar's R8-renamed inset members (d1/e1/f1 the bottom/left/right inset flags, m1/o1/n1 the insets, `_access$1300`, v, u the layout refresh; private in the served material 1.4.0, reached by their names there).
package com.google.android.material.bottomappbar

private fun BottomAppBar.field(name: String) =
    BottomAppBar::class.java.getDeclaredField(name).apply { isAccessible = true }

private fun BottomAppBar.call(name: String) {
    BottomAppBar::class.java.getDeclaredMethod(name).apply { isAccessible = true }.invoke(this)
}

val BottomAppBar.d1: Boolean get() = field("paddingBottomSystemWindowInsets").getBoolean(this)
val BottomAppBar.e1: Boolean get() = field("paddingLeftSystemWindowInsets").getBoolean(this)
val BottomAppBar.f1: Boolean get() = field("paddingRightSystemWindowInsets").getBoolean(this)

var BottomAppBar.m1: Int
    get() = field("bottomInset").getInt(this)
    set(value) = field("bottomInset").setInt(this, value)
var BottomAppBar.o1: Int
    get() = field("leftInset").getInt(this)
    set(value) = field("leftInset").setInt(this, value)
var BottomAppBar.n1: Int
    get() = field("rightInset").getInt(this)
    set(value) = field("rightInset").setInt(this, value)

fun BottomAppBar.`_access$1300`() = call("cancelAnimations")
fun BottomAppBar.v() = call("setCutoutState")
fun BottomAppBar.u() = call("setActionMenuViewPosition")

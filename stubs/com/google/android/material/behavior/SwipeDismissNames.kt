// Stand-in for SwipeDismissBehavior's R8-renamed members (e the swipe direction, s canSwipeDismissView, b the listener, F its onDismiss) over the served material 1.4.0.
package com.google.android.material.behavior

import android.view.View

val SwipeDismissBehavior<*>.e: Int get() = swipeDirection
val SwipeDismissBehavior<*>.b: SwipeDismissBehavior.OnDismissListener? get() = listener
fun SwipeDismissBehavior<*>.s(view: View): Boolean = canSwipeDismissView(view)
fun SwipeDismissBehavior.OnDismissListener.F(view: View) = onDismiss(view)

/*
 * Watches views being added to a parent and reacts only to a SplashScreenView. For that view, it
 * computes system window insets on the splash root view from a freshly built WindowInsets and an
 * unbounded rectangle. It then removes itself from the activity's decor view.
 */
package app.splash

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView

class SplashWindowListener(val activity: Activity) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        if (child is SplashScreenView) {
            val splashView = child
            val builder = InsetsApi.newBuilder()
            val insets: WindowInsets = builder.build()

            val insetsRect = Rect(
                Int.MIN_VALUE,
                Int.MIN_VALUE,
                Int.MAX_VALUE,
                Int.MAX_VALUE
            )
            val rv = splashView.getRootView()
            val inverseInsets = rv.computeSystemWindowInsets(insets, insetsRect)
            if (inverseInsets === insets) {
                insetsRect.isEmpty
            }

            val window = activity.getWindow()
            val parentView = window.getDecorView() as ViewGroup
            // Clearing the decor view's listener means only the first SplashScreenView added is
            // handled. Views added later are no longer observed.
            parentView.setOnHierarchyChangeListener(null)
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {
    }
}

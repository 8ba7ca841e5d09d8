package app.splash

import android.app.Activity
import android.os.Build
import android.util.TypedValue
import android.view.ViewGroup

/**
 * Applies the post-splash theme and, below API 33, listens on the decor view for the splash screen view.
 */
class SplashHelper(activity: Activity) : ObjectHolder(activity, 0) {

    val splashListener = SplashWindowListener(activity)

    override fun applyTheme() {
        val activity = target as Activity
        val theme = activity.getTheme()
        val tmpValue = TypedValue()

        applyActivityTheme(theme, tmpValue)

        // From API 33 the decor view listener is never installed, so only the theme is applied.
        if (Build.VERSION.SDK_INT < 33) {
            val window = activity.getWindow()
            val decorView = window.getDecorView() as ViewGroup

            // A ViewGroup keeps one hierarchy listener, so this replaces any listener already set
            // on the decor view.
            decorView.setOnHierarchyChangeListener(splashListener)
        }
    }
}

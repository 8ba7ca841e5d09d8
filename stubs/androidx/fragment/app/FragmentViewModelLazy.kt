// Stand-in for fragment-ktx's androidx.fragment.app.activityViewModels (fragment-ktx is not served by Maven Central).
package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The view model of the fragment's activity, looked up in the activity's store on first use. */
inline fun <reified VM : ViewModel> Fragment.activityViewModels(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(requireActivity())[VM::class.java] }

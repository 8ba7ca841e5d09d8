package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Base of the default UI's screens: each makes its view in createLayout and reports to the host through callback. */
abstract class BaseFragment : Fragment() {
    /** What the screens ask of their host activity. */
    interface Callback {
        fun startUserJourney()
        fun updateLoadingState(state: LoadingView.State)
        fun hideLoading()
        fun setActionBarQuitIcon(iconRes: Int)
        /** Starts a system screen (file picker ...) for a result, which comes in [lastActivityResult]. */
        val launcher: androidx.activity.result.ActivityResultLauncher<android.content.Intent>?
        val lastActivityResult: androidx.lifecycle.LiveData<androidx.activity.result.ActivityResult>?
    }

    val callback: Callback?
        get() = activity as? Callback

    abstract fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createLayout(inflater, container)

    /** The pressed view stays disabled while the host shows progress. */
    fun showLoading(view: View) {
        view.isEnabled = false
        callback?.updateLoadingState(LoadingView.State(LoadingView.ViewState.PROGRESS, ""))
    }
}

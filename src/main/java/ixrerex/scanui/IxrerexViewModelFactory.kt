package ixrerex.scanui

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.sdk.enums.IxrerexDataCenter

internal class IxrerexViewModelFactory(
    owner: IxrerexActivity,
    private val token: String,
    private val datacenter: IxrerexDataCenter,
    private val timeout: Int,
    private val application: Application,
) : AbstractSavedStateViewModelFactory(owner, null) {
    /**
     * modelClass is ignored and a IxrerexViewModel is always built. The cast is unchecked, so asking
     * for another class fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T = IxrerexViewModel(
        handle = state,
        application = application,
        token = token,
        dataCenter = datacenter,
        connectionTimeout = timeout,
    ) as T
}

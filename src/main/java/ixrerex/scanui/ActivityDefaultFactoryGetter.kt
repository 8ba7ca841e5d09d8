/*
 * Supplies the activity's default view-model factory through a no-argument function, reading it
 * fresh on each invoke.
 */
package ixrerex.scanui

import androidx.lifecycle.ViewModelProvider
import com.ixrerex.defaultui.IxrerexActivity

class ActivityDefaultFactoryGetter(private val activity: IxrerexActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}

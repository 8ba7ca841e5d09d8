/*
 * Returns the host activity's default view-model factory on invoke; requireActivity throws if the
 * fragment has no activity.
 */
package ixrerex.scanui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentActivityViewModelFactoryGetter(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}

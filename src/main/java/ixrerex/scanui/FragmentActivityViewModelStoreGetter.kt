/*
 * Returns the host activity's view-model store on invoke; requireActivity throws if the fragment
 * has no activity.
 */
package ixrerex.scanui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentActivityViewModelStoreGetter(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke() = fragment.requireActivity().viewModelStore
}

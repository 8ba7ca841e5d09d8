/*
 * Returns the host activity's default creation extras on invoke; requireActivity throws if the
 * fragment has no activity.
 */
package ixrerex.scanui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentActivityCreationExtrasGetter(private val fragment: Fragment) :
    Function0<CreationExtras> {
    override fun invoke() = fragment.requireActivity().defaultViewModelCreationExtras
}

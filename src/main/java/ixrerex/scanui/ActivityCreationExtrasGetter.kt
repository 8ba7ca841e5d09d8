/*
 * Supplies the activity's default view-model creation extras through a no-argument function,
 * reading them fresh on each invoke.
 */
package ixrerex.scanui

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixrerex.defaultui.IxrerexActivity

class ActivityCreationExtrasGetter(private val activity: IxrerexActivity) :
    Function0<CreationExtras> {
    override fun invoke() = activity.defaultViewModelCreationExtras
}

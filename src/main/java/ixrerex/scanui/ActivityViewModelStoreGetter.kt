/*
 * Returns the activity's view-model store each time this no-argument function is invoked.
 */
package ixrerex.scanui

import androidx.lifecycle.ViewModelStore
import com.ixrerex.defaultui.IxrerexActivity

class ActivityViewModelStoreGetter(private val activity: IxrerexActivity) :
    Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}

/*
 * Forwards every click on the attached view to the activity view model's handleClick.
 */
package ixrerex.scanui

import android.view.View
import com.ixrerex.defaultui.IxrerexActivity

class ViewModelClickListener(
    private val activity: IxrerexActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.ixrerexViewModel.handleClick()
    }
}

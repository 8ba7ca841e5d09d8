package com.ixrerex.core.interfaces

import com.ixrerex.sdk.views.IxrerexActivityAttacher

/** A scan part that needs the host Activity gets it through the attacher. */
interface ActivityAttacherInterface {
    fun setActivityAttacher(activityAttacher: IxrerexActivityAttacher)
}

/*
 * Supplies a fragment whose view is inflated from a fixed layout resource, not attached to the
 * container.
 */
package com.ixrerex.defaultui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixrerex.defaultui.R

class BlankFragment : BaseFragment() {
    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View = inflater.inflate(R.layout.ixrerex_fragment_blank, container, false)
}
